#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource that src/main/res defines and that the first
commit's hand-written R files (src/main/given-r, out of the build) name keeps the id given there (aapt refuses entries it can't find,
and ids made only by "@+id/" in a layout count as not found, so ids are pinned where values/ defines them)."""
import os, re, glob

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, 'src/main/res')
hand = ['src/main/given-r/cn/minovio/hll/R.java', 'src/main/given-r/cc/cybevel/lib/R.java',
        'src/main/given-r/cc/cybevel/lib/widget/gridpasswordview/R.java']

given = {}
for f in hand:
    kind = None
    for line in open(os.path.join(root, f), encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and kind and kind != 'styleable':
            given.setdefault((kind, m.group(1)), int(m.group(2), 0))

defined = set()
for path in glob.glob(os.path.join(res, '*/*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    name = os.path.basename(path).split('.')[0]
    if folder != 'values':
        defined.add((folder, name))
    if not path.endswith('.xml'):
        continue
    text = open(path, encoding='utf-8').read()
    if folder == 'values' and not path.endswith('public.xml'):
        for tag, name in re.findall(r'<(color|dimen|string|style|array|string-array|integer-array|attr|bool|integer)\s+name="([\w.]+)"', text):
            defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name.replace('.', '_')))
        defined.update(('id', i) for i in re.findall(r'<item\s+type="id"\s+name="(\w+)"', text))

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (kind, name), rid in sorted(given.items(), key=lambda kv: kv[1]):
    if (kind, name) in defined:
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, rid))
lines.append('</resources>')
text = '\n'.join(lines) + '\n'
out = os.path.join(res, 'values/public.xml')
if not os.path.exists(out) or open(out, encoding='utf-8').read() != text:
    open(out, 'w', encoding='utf-8').write(text)
