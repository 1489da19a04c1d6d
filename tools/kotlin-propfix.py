# Developer tool (not part of the build). UserDefaults and HTTPGenerator are Kotlin classes written with Java-style
# get/set/is functions, and many callers use them as properties, which Kotlin does not allow on Kotlin classes.
# It rewrites property-style uses of Java-style get/set/is functions of UserDefaults/HTTPGenerator into calls,
# driven by the Kotlin compiler's "Unresolved reference"/"private" errors. Usage: python3 tools/kotlin-propfix.py <mvn compile log> src/main/java [path prefix, e.g. app/obrevik/vpn]
import re, sys, os
log, root = sys.argv[1], sys.argv[2]
prefix = sys.argv[3] if len(sys.argv) > 3 else ''
funcs = set()
for f in ['com/melmeza/vpnsdk/storage/UserDefaults.kt', 'com/melmeza/vpnsdk/util/HTTPGenerator.kt']:
    for m in re.finditer(r'fun\s+(\w+)\s*\(', open(os.path.join(root, f)).read()):
        funcs.add(m.group(1))
cap = lambda s: s[0].upper() + s[1:]
errs = {}
for line in open(log):
    m = re.search(r"app-src/(\S+?\.kt):(\d+):(\d+) (?:Unresolved reference '(\w+)'|Cannot access '(?:var|val) (\w+):.*private in 'com\.melmeza\.vpnsdk\.(?:storage\.UserDefaults|util\.HTTPGenerator)')", line)
    if not m: continue
    path, ln, col, name = m.group(1), int(m.group(2)), int(m.group(3)), m.group(4) or m.group(5)
    if not path.startswith(prefix): continue
    errs.setdefault(path, set()).add((ln, col, name))
changed = 0
for path, items in errs.items():
    fp = os.path.join(root, path)
    lines = open(fp).read().split('\n')
    for ln, col, name in sorted(items, key=lambda t: (t[0], -t[1])):
        s = lines[ln - 1]; i = col - 1
        if s[i:i+len(name)] != name or i == 0 or s[i-1] != '.': continue
        rest = s[i+len(name):]
        am = re.match(r'\s*=(?!=)\s*(.*?)\s*$', rest)
        if am:
            cands = ['set' + cap(name)] + (['set' + name[2:]] if name.startswith('is') and len(name) > 2 and name[2].isupper() else [])
            fn = next((c for c in cands if c in funcs), None)
            if not fn: continue
            expr = am.group(1)
            trail = ''
            if expr.endswith(';'): expr, trail = expr[:-1], ';'
            lines[ln - 1] = s[:i] + fn + '(' + expr + ')' + trail
        else:
            cands = ['get' + cap(name), 'is' + cap(name)] + ([name] if name.startswith('is') else [])
            fn = next((c for c in cands if c in funcs), None)
            if not fn: continue
            lines[ln - 1] = s[:i] + fn + '()' + rest
        changed += 1
    open(fp, 'w').write('\n'.join(lines))
print('changed', changed)
