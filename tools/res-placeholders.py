#!/usr/bin/env python3
"""Writes placeholder drawables: one solid shape per PNG (48x48 RGBA), no network, no image library.

  python3 tools/res-placeholders.py NAME...     -> src/main/res/drawable/NAME.png (existing files are kept)

Colour: states get fixed colours (connected green, connecting amber, disconnected/error red, inactive/unselected
grey, active/selected blue); everything else a colour from a hash of the name. Shape: backgrounds, buttons, banners,
cards, images and flag_* are rounded squares (backgrounds light, so dark text stays readable; buttons mid-dark, for
white text; connected-state and gradient backgrounds deep, under white text); icons and country_* are filled circles.
"""
import colorsys, hashlib, os, struct, sys, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'src/main/res/drawable')
SIZE = 48


def png(path, w, h, pixel):
    raw = b''.join(b'\0' + b''.join(pixel(x, y) for x in range(w)) for y in range(h))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    with open(path, 'wb') as f: f.write(data)


def has(n, *words): return any(w in n for w in words)


def style(name):
    """(rgb 0..1, shape) for a drawable name."""
    n = name.lower()
    h = int(hashlib.md5(name.encode()).hexdigest()[:8], 16)
    hue = (h % 360) / 360.0
    square = not n.startswith(('ic_', 'icon_', 'country_', 'baseline_')) or has(n, '_bg', 'background', 'banner', 'frame')
    if n.startswith('flag_'): square = True
    light = has(n, 'background', '_bg', 'bg_', 'back_blurr', 'gradient', 'input', 'dialog', 'slide_back', 'banner', 'item', 'frame') \
        and not has(n, 'button', 'btn', '_tv')
    button = has(n, 'button', 'btn', 'rectangle_')
    if has(n, 'disconnect', 'error', 'errror', 'cross_red', '_red', 'danger', 'risk', 'delete', 'remove', 'logout'):
        rgb = (0.85, 0.19, 0.15)
    elif has(n, 'connecting', 'yellow', 'spinner', 'pending', 'load'):
        rgb = (0.95, 0.66, 0.0)
    elif has(n, 'connected', 'green', 'tick', 'success', 'safe', 'check_circle', 'cash_in'):
        rgb = (0.18, 0.62, 0.31)
    elif has(n, 'inactive', 'unselected', 'unchecked', '_off', 'grey', 'gray', 'disabled', 'hide'):
        rgb = (0.60, 0.63, 0.65)
    elif has(n, 'active', 'selected', 'checked', '_on', 'show'):
        rgb = (0.10, 0.45, 0.91)
    else:
        rgb = colorsys.hsv_to_rgb(hue, 0.55 + (h >> 9) % 20 / 100, 0.70 + (h >> 17) % 20 / 100)
    if light and has(n, 'gradient', '_connected', '_selected'):   # the connected dashboard's: deep, under white text
        hh, ss, _ = colorsys.rgb_to_hsv(*rgb)
        rgb = colorsys.hsv_to_rgb(hh, max(ss, 0.6), 0.45)
    elif light:                                 # pale tint: dark text readable on it
        hh, _, _ = colorsys.rgb_to_hsv(*rgb)
        rgb = colorsys.hsv_to_rgb(hh, 0.18, 0.97)
    elif button or has(n, '_tv'):               # mid-dark: white text readable on it
        hh, ss, _ = colorsys.rgb_to_hsv(*rgb)
        rgb = colorsys.hsv_to_rgb(hh, max(ss, 0.6), 0.62)
    return rgb, ('square' if square else 'circle')


def write(name):
    path = os.path.join(OUT, name + '.png')
    if os.path.exists(path): return False
    rgb, shape = style(name)
    r, g, b = (int(round(c * 255)) for c in rgb)
    s, rad = SIZE, (SIZE / 2 if shape == 'circle' else SIZE / 6)

    def cover(x, y):                            # 4x4 supersampling for smooth edges
        inside = 0
        for i in range(4):
            for j in range(4):
                px, py = x + (i + .5) / 4, y + (j + .5) / 4
                cx = min(max(px, rad), s - rad); cy = min(max(py, rad), s - rad)
                inside += (px - cx) ** 2 + (py - cy) ** 2 <= rad * rad
        return inside / 16
    png(path, s, s, lambda x, y: bytes((r, g, b, int(round(255 * cover(x, y))))))
    return True


if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    made = sum(write(n) for n in sys.argv[1:])
    print('%d placeholder drawables written to %s' % (made, OUT))
