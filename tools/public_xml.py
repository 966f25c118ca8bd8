#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines to the id
that the given R.java names, so aapt's ids equal the ones compiled into the code. aapt checks
public ids before it reads layouts, so the ids that layouts declare with @+id are also written
as items into values/ids.xml.
Run after adding or removing a resource: python3 tools/public_xml.py"""
import glob, os, re

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/cn/welravia/sqxxh/zz/R.java')
OUT = os.path.join(RES, 'values/public.xml')
IDS = os.path.join(RES, 'values/ids.xml')


def r_ids():
    ids, cur = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r'int (\w+) = (\d+);', line)
        if m:
            ids[(cur, m.group(1))] = int(m.group(2))
    return ids


def defined():
    found = set()
    for path in glob.glob(os.path.join(RES, '*/*')):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        name = os.path.basename(path).split('.')[0]
        if folder in ('layout', 'drawable', 'anim', 'color', 'xml', 'raw', 'menu'):
            found.add((folder, name))
        if path.endswith('.xml') and os.path.basename(path) not in ('public.xml', 'ids.xml'):
            text = open(path, encoding='utf-8').read()
            for n in re.findall(r'@\+id/(\w+)', text):
                found.add(('id', n))
            if folder == 'values':
                for tag, n in re.findall(r'<(string|color|string-array|integer-array|array|style|attr|declare-styleable|dimen|bool|integer)\s+name="([\w.]+)"', text):
                    kind = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
                    if kind:
                        found.add((kind, n))
                for n in re.findall(r'<item\s+(?:type="id"\s+name|name)="(\w+)"\s+type="id"|<item\s+type="id"\s+name="(\w+)"', text):
                    found.add(('id', n[0] or n[1]))
    return found


def main():
    ids = r_ids()
    lines = []
    for kind, name in sorted(defined()):
        rid = ids.get((kind, name.replace('.', '_')))
        if rid is not None:
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
    with open(OUT, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/public_xml.py from R.java: do not edit. -->\n<resources>\n')
        f.write('\n'.join(lines) + '\n</resources>\n')
    id_names = sorted(n for kind, n in defined() if kind == 'id' and ('id', n) in ids)
    with open(IDS, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/public_xml.py: do not edit. -->\n<resources>\n')
        f.write(''.join('    <item type="id" name="%s"/>\n' % n for n in id_names) + '</resources>\n')
    print('%d resources pinned' % len(lines))


if __name__ == '__main__':
    main()
