#!/usr/bin/env python3
"""Writes plain placeholder art: one solid rounded-off block per drawable name, its colour taken
from the name (a pressed/selected/on variant gets a darker shade), so things and a control's
states can be told apart.  Usage: python3 tools/placeholder_png.py NAME [NAME ...]"""
import hashlib, os, struct, sys, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'src/main/res/drawable')
STATE_WORDS = ('_on', '_pressed', '_press', '_sel', '_selected', '_down', '_focus', '_hover', '_p', '_h')


def colour(name):
    base = name
    dark = False
    for w in STATE_WORDS:
        if name.endswith(w) and len(name) > len(w):
            base, dark = name[:-len(w)], True
            break
    h = hashlib.md5(base.encode()).digest()
    rgb = [150 + h[i] % 90 for i in range(3)]  # light enough for dark text on it
    if dark:
        rgb = [c - 90 for c in rgb]
    return rgb


def png(w, h, rgb):
    raw = b''.join(b'\0' + bytes(rgb + [255]) * w for _ in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    for name in sys.argv[1:]:
        with open(os.path.join(OUT, name + '.png'), 'wb') as f:
            f.write(png(48, 48, colour(name)))
