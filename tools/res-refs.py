#!/usr/bin/env python3
"""Lists the app resources that src/main/java references and that the last build (target/android/R.txt) lacks.

Reads R.<type>.<name> in Java/Kotlin code (comments stripped; string literals dropped except Kotlin ${...}
templates), fields of the alnolia holder classes (HOLDERS: StringResources.x, DrawableIds.x ...), the numeric id tables (com.melmeza.vpnsdk.R, io.nekohasekai.sfa.R, alnolia id tables) and
alnolia.CountryFlags' getIdentifier names. Layouts, view ids and menus belong to the layout part and are only
listed (ids from the numeric tables are this part's: values/ids.xml).

  python3 tools/res-refs.py            missing resources, one 'type/name  (files...)' a line
  python3 tools/res-refs.py --all      every referenced resource
  python3 tools/res-refs.py --pins     check target/android/R.txt against the numeric tables
  python3 tools/res-refs.py --public > src/main/res/values/public.xml
                                       pins the numeric ids and one entry of every other resource type
                                       (read the header of public.xml); run it after a build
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


# aapt 1 aborts ("First type is not attr!") when type id 1 holds any type but attr, and the code pins attr at 0x04.
# So every type of the table gets an id here and type id 1 stays empty (aapt 1 skips an empty slot): the pinned
# tables fix array..xml below; the other types take the ids Gradle would give them, anim (Gradle's 0x01) goes to 0x16.
# Every type present needs one <public> for this; a type with no pinned name gets its first name pinned at entry 0.
TYPE_IDS = {'animator': 0x02, 'array': 0x03, 'attr': 0x04, 'bool': 0x05, 'color': 0x06, 'dimen': 0x07, 'drawable': 0x08,
            'font': 0x09, 'id': 0x0a, 'integer': 0x0b, 'interpolator': 0x0c, 'layout': 0x0d, 'menu': 0x0e, 'mipmap': 0x0f,
            'plurals': 0x10, 'raw': 0x11, 'string': 0x12, 'style': 0x13, 'transition': 0x14, 'xml': 0x15, 'anim': 0x16,
            'fraction': 0x17}
APP_RES = os.path.join(ROOT, 'src/main/res')


def res_roots():
    """The res directories aapt read in the last build (target/android/aapt-command.txt), else src/main/res."""
    cmd = os.path.join(ROOT, 'target/android/aapt-command.txt')
    if not os.path.exists(cmd): return [APP_RES]
    args = open(cmd).read().split()
    return [APP_RES] + [args[i + 1] for i, a in enumerate(args) if a == '-S']


VALUE_TAGS = {'string': 'string', 'plurals': 'plurals', 'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr', 'bool': 'bool', 'integer': 'integer',
              'fraction': 'fraction', 'drawable': 'drawable', 'id': 'id'}


def defined_in_res(roots):
    """(type, name with '_' for '.') -> resource name as written (styles keep their dots), for the res dirs given."""
    out = {}
    for top in roots:
        if not os.path.isdir(top): continue
        for sub in sorted(os.listdir(top)):
            d = os.path.join(top, sub)
            kind = sub.split('-')[0]
            if not os.path.isdir(d): continue
            for f in sorted(os.listdir(d)):
                p = os.path.join(d, f)
                if kind == 'values' and f.endswith('.xml'):
                    text = open(p, encoding='utf-8', errors='replace').read()
                    for tag, attrs in re.findall(r'<([\w-]+)((?:\s+[\w:]+\s*=\s*"[^"]*")*)\s*/?>', text):
                        m = re.search(r'\bname="([^"]+)"', attrs)
                        if not m: continue
                        t = VALUE_TAGS.get(tag)
                        if tag == 'item': t = (re.search(r'\btype="(\w+)"', attrs) or [None, None])[1]
                        if t and not m.group(1).startswith('android:'):
                            out.setdefault((t, m.group(1).replace('.', '_')), m.group(1))
                elif kind in TYPE_IDS:
                    out.setdefault((kind, f.split('.')[0]), f.split('.')[0])
    return out


def public_xml(pins, have):
    app = defined_in_res([APP_RES])
    names = defined_in_res(res_roots()[1:]); names.update(app)
    known = set(names) | set(have)
    lines, seen, used = [], set(), {}
    for t, n, i, f in sorted(set(pins), key=lambda p: p[2]):
        if (t, n) in seen: continue
        seen.add((t, n))
        if TYPE_IDS.get(t) != (i >> 16) & 0xff:
            lines.append('    <!-- type id differs from the table: %s/%s 0x%08x (%s) -->' % (t, n, i, f)); continue
        if t == 'id' and (t, n) not in app:        # ids made by @+id in a layout don't count for <public>
            lines.append('    <!-- not in values/ids.xml: id/%s 0x%08x (%s) -->' % (n, i, f)); continue
        if (t, n) not in known:
            lines.append('    <!-- not defined yet: %s/%s 0x%08x (%s) -->' % (t, n, i, f)); continue
        used.setdefault(t, set()).add(i & 0xffff)
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, names.get((t, n), n), i))
    types = {t for t, n in known if t != 'styleable'}
    extra = []
    for t in sorted(types, key=lambda t: TYPE_IDS.get(t, 0xff)):
        if t in used: continue
        if t not in TYPE_IDS:
            extra.append('    <!-- type %s has no id in TYPE_IDS of tools/res-refs.py: add one, or aapt fails -->' % t); continue
        n = sorted(n for tt, n in known if tt == t and (tt, n) in app) or sorted(n for tt, n in known if tt == t)
        extra.append('    <public type="%s" name="%s" id="0x7f%02x0000" />' % (t, names.get((t, n[0]), n[0]), TYPE_IDS[t]))
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<!-- Generated by tools/res-refs.py (option: public); do not edit by hand: re-run it (after a build) when resources change.\n'
            '     1. Resource ids that the code writes as numbers: com.melmeza.vpnsdk.R, io.nekohasekai.sfa.R and the alnolia\n'
            '        id tables (StringResources, StringRes, StringIds, ResourceStrings, ViewIds, SplashAttrs, AttrIds).\n'
            '     2. One entry for each other resource type, so that every type id is fixed and type id 1 stays empty\n'
            '        (aapt 1 wants attr first, the tables put attr at 0x04). A new resource type (menu, mipmap ...)\n'
            '        needs its line here too, else aapt stops with "First type is not attr!". -->\n<resources>\n'
            + '\n'.join(lines) + '\n    <!-- type ids of the types that no table pins -->\n' + '\n'.join(extra) + '\n</resources>')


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
        if not os.path.exists(os.path.join(ROOT, 'target/android/aapt-command.txt')):
            sys.exit('build first (mvn -o compile writes target/android/aapt-command.txt, even when aapt then fails)')
        print(public_xml(pins, have))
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
