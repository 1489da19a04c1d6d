#!/bin/sh
# Stand-in native libraries (not the real ones: those are Android builds that no registry serves).
# Each stubs/native/<name>.c becomes lib<name>.so for the machine this runs on (x86_64 or arm64),
# so that the program's own System.loadLibrary calls succeed under Robolectric.
# Usage: build.sh <out-dir> <java-home>
set -e
out=$1; jh=$2
mkdir -p "$out"
for c in "$(dirname "$0")"/*.c; do
  lib="$out/lib$(basename "$c" .c).so"
  [ "$lib" -nt "$c" ] && continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$lib" "$c"
done
