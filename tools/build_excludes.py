#!/usr/bin/env python3
"""Finds the largest set of main sources that compiles and writes the others into the
not-yet-built exclude block of pom.xml.  Run from the project root after adding classes:
python3 tools/build_excludes.py"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = 'src/main/java'


def classpath():
    out = os.path.join(tempfile.gettempdir(), 'sqxxh-cp.txt')
    if not os.path.exists(out):
        subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + out], check=True)
    return open(out).read().strip()


def main():
    os.chdir(ROOT)
    cp = classpath()
    files = set()
    for d in (SRC, 'stubs/libs'):
        for dp, dn, fn in os.walk(d):
            files.update(os.path.join(dp, f) for f in fn if f.endswith('.java'))
    excluded = set()
    with tempfile.TemporaryDirectory() as tmp:
        args = os.path.join(tmp, 'args')
        while True:
            open(args, 'w').write('\n'.join(sorted(files - excluded)))
            r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000',
                                '-d', os.path.join(tmp, 'out'), '-cp', cp, '@' + args], capture_output=True, text=True)
            bad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
            if not bad:
                if r.returncode:
                    sys.exit(r.stderr[-3000:])
                break
            excluded |= bad
    ex = sorted(p[len(SRC) + 1:] for p in excluded if p.startswith(SRC))
    pom = open('pom.xml').read()
    block = ''.join('            <exclude>%s</exclude>\n' % p for p in ex).rstrip('\n')
    pom = re.sub(r'(<!-- BEGIN not-yet-built[^\n]*\n)(.*?)(\s*<!-- END not-yet-built -->)',
                 lambda m: m.group(1) + block + m.group(3), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print('compiles: %d, excluded: %d' % (len(files) - len(excluded), len(ex)))
    for p in ex:
        print('  excluded', p)


if __name__ == '__main__':
    main()
