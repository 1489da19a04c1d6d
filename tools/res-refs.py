#!/usr/bin/env python3
"""Lists the app resources that src/main/java references and that the last build (target/android/R.txt) lacks.

Reads R.<type>.<name> in Java/Kotlin code (comments stripped; string literals dropped except Kotlin ${...}
templates), the numeric id tables (com.melmeza.vpnsdk.R, io.nekohasekai.sfa.R, alnolia id tables) and
alnolia.CountryFlags' getIdentifier names. Layouts, view ids and menus belong to the layout part and are only
listed (ids from the numeric tables are this part's: values/ids.xml).

  python3 tools/res-refs.py            missing resources, one 'type/name  (files...)' a line
  python3 tools/res-refs.py --all      every referenced resource
  python3 tools/res-refs.py --pins     check target/android/R.txt against the numeric tables
  python3 tools/res-refs.py --public   print values/public.xml for the pinned names that R.txt has
"""
import os, re, sys, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src/main/java')
RTXT = os.path.join(ROOT, 'target/android/R.txt')
LIB_R = ('com.hbb20.R', 'com.facebook.R', 'com.onesignal.R', 'android.R', 'com.google.zxing.client.android.R')
NUMERIC_R = ('com/melmeza/vpnsdk/R.java', 'io/nekohasekai/sfa/R.java')
TABLES = {'StringResources.java': 'string', 'StringRes.java': 'string', 'StringIds.java': 'string',
          'ResourceStrings.java': 'string', 'ViewIds.java': 'id', 'SplashAttrs.java': 'attr', 'AttrIds.java': 'attr'}


def strip(src, kotlin):
    """Source without comments; string literal contents dropped (Kotlin ${...} templates kept)."""
    out, i, n = [], 0, len(src)
    while i < n:
        c = src[i]
        if src.startswith('//', i):
            j = src.find('\n', i); i = n if j < 0 else j
        elif src.startswith('/*', i):
            j = src.find('*/', i + 2); i = n if j < 0 else j + 2; out.append(' ')
        elif c == "'":
            j = i + 1
            while j < n and src[j] != "'":
                j += 2 if src[j] == '\\' else 1
            out.append("' '"); i = j + 1
        elif c == '"':
            triple = src.startswith('"""', i)
            q = '"""' if triple else '"'
            j = i + len(q); out.append('"')
            while j < n and not src.startswith(q, j):
                if src[j] == '\\' and not triple: j += 2; continue
                if kotlin and src.startswith('${', j):   # template: keep the expression
                    depth, k = 1, j + 2
                    while k < n and depth:
                        depth += {'{': 1, '}': -1}.get(src[k], 0); k += 1
                    out.append(' ' + strip(src[j + 2:k - 1], kotlin) + ' '); j = k; continue
                j += 1
            out.append('"'); i = j + len(q)
        else:
            out.append(c); i += 1
    return ''.join(out)


REF = re.compile(r'(?<![\w.])((?:[a-z][\w]*\.)*R|Res)\s*\.\s*(\w+)\s*\.\s*(\w+)')
# alnolia holder classes (tables, and missing ones the code names) whose fields are resource names
HOLDERS = {'StringResources': 'string', 'StringRes': 'string', 'ResourceStrings': 'string', 'StringIds': 'string',
           'Strings': 'string', 'AppStrings': 'string', 'StringKeys': 'string', 'Mi0': 'string',
           'DrawableIds': 'drawable', 'AppDrawables': 'drawable', 'Drawables': 'drawable', 'DrawableResources': 'drawable',
           'Yh0': 'drawable', 'FontResources': 'font', 'ComposeResources': 'raw', 'ResourceIds': 'id', 'ResIds': 'id',
           'ResLayouts': 'layout'}
HOLDER_REF = re.compile(r'(?<![\w.])(?:alnolia\.)?(' + '|'.join(HOLDERS) + r')\s*\.\s*([a-z_]\w*)\b(?!\s*[(=])')


def code_refs():
    refs = collections.defaultdict(set)     # (type, name) -> files
    libs = collections.defaultdict(set)
    for d, _, fs in os.walk(JAVA):
        for f in fs:
            if not f.endswith(('.java', '.kt')): continue
            p = os.path.join(d, f); rel = os.path.relpath(p, JAVA)
            if rel in NUMERIC_R: continue
            text = strip(open(p, encoding='utf-8', errors='replace').read(), f.endswith('.kt'))
            zxing = re.search(r'import\s+com\.google\.zxing\.client\.android\.R\b', text)
            for m in REF.finditer(text):
                q, t, n = m.groups()
                if q in LIB_R or (q == 'R' and zxing): libs[(q if q != 'R' else 'com.google.zxing.client.android.R', t, n)].add(rel); continue
                refs[(t, n)].add(rel)
            for m in HOLDER_REF.finditer(text):
                if m.group(2) in ('length',): continue
                refs[(HOLDERS[m.group(1)], m.group(2))].add(rel)
    return refs, libs


def numeric_pins():
    pins = []   # (type, name, id, file)
    for f in NUMERIC_R:
        cur = None
        for l in open(os.path.join(JAVA, f)):
            m = re.search(r'class (\w+)\s*\{', l)
            if m and m.group(1) != 'R': cur = m.group(1)
            m = re.search(r'int (\w+)\s*=\s*(\d+)\s*;', l)
            if m: pins.append((cur, m.group(1), int(m.group(2)), f))
    for f, t in TABLES.items():
        for l in open(os.path.join(JAVA, 'alnolia', f)):
            m = re.search(r'int (\w+)\s*=\s*(\d+)\s*;', l)
            if m: pins.append((t, m.group(1), int(m.group(2)), 'alnolia/' + f))
    return pins


def flag_names():
    p = os.path.join(JAVA, 'alnolia/CountryFlags.kt')
    names = re.findall(r'"\d+"\s+to\s+"(\w+)"', open(p).read())
    return [(pre + n) for n in names for pre in ('flag_', 'country_')]


def rtxt():
    have = {}
    if os.path.exists(RTXT):
        for l in open(RTXT):
            f = l.split(' ', 3)
            if len(f) == 4 and f[0] == 'int': have[(f[1], f[2])] = int(f[3], 16)
    return have


def main():
    refs, libs = code_refs()
    pins = numeric_pins()
    for t, n, i, f in pins: refs[(t, n)].add(f)
    for n in flag_names(): refs[('drawable', n)].add('alnolia/CountryFlags.kt (getIdentifier)')
    have = rtxt()
    if '--pins' in sys.argv:
        bad = 0
        for t, n, i, f in sorted(set(pins)):
            v = have.get((t, n))
            if v != i:
                bad += 1; print('%-8s %-50s want 0x%08x have %s  (%s)' % (t, n, i, 'none' if v is None else '0x%08x' % v, f))
        print('%d pinned names, %d not as pinned' % (len({(t, n) for t, n, i, f in pins}), bad))
        return
    if '--public' in sys.argv:
        print('<?xml version="1.0" encoding="utf-8"?>\n<!-- Resource ids that the code writes as numbers (com.melmeza.vpnsdk.R, io.nekohasekai.sfa.R,\n'
              '     alnolia id tables); generated by tools/res-refs.py - -public. -->\n<resources>')
        seen = set()
        for t, n, i, f in sorted(set(pins), key=lambda p: p[2]):
            if (t, n) in seen: continue
            seen.add((t, n))
            if (t, n) not in have: print('    <!-- not defined yet: %s/%s 0x%08x (%s) -->' % (t, n, i, f)); continue
            print('    <public type="%s" name="%s" id="0x%08x" />' % (t, n, i))
        print('</resources>')
        return
    show_all = '--all' in sys.argv
    for (t, n), fs in sorted(refs.items()):
        if show_all or (t, n) not in have:
            pinned_id = t == 'id' and any(x.startswith(('alnolia/ViewIds', 'com/melmeza/vpnsdk/R', 'io/nekohasekai/sfa/R')) for x in fs)
            owner = '[layout part] ' if t in ('layout', 'menu') or (t == 'id' and not pinned_id) else ''
            print('%s/%s  %s(%s)' % (t, n, owner, ', '.join(sorted(fs))[:160]))
    if show_all:
        for k, fs in sorted(libs.items()): print('%s.%s.%s  [library R] (%s)' % (k + (', '.join(sorted(fs))[:120],)))


if __name__ == '__main__':
    main()
