#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each name of the given com/dornenex/theme/R.java that
src/main/res defines keeps its given id when aapt links the resources. Run after adding resources."""
import os
import re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
given = open(os.path.join(base, 'src/main/java/com/dornenex/theme/R.java'), encoding='utf-8').read()
res = os.path.join(base, 'src/main/res')

defined = set()
for folder in os.listdir(res):
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind == 'values':
            if name == 'public.xml':
                continue
            text = open(path, encoding='utf-8').read()
            for tag, item_type, res_name in re.findall(r'<(\w+-?\w*)(?:\s+type="(\w+)")?\s+name="([^"]+)"', text):
                t = item_type or {'string-array': 'array', 'integer-array': 'array',
                                  'declare-styleable': 'styleable'}.get(tag, tag)
                defined.add((t, res_name))
        else:
            defined.add((kind, name.split('.')[0]))

lines = []
for block in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', given, re.S):
    kind = block.group(1)
    for name, value in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+);', block.group(2)):
        if (kind, name) in defined:
            lines.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, value.lower()))

with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by build/public-ids.py: ids given by com.dornenex.theme.R -->\n<resources>\n')
    out.write('\n'.join(sorted(lines)) + ('\n' if lines else ''))
    out.write('</resources>\n')
print(len(lines), 'public ids')
