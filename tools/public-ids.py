#!/usr/bin/env python3
"""Writes <out>/values/public.xml: each resource defined under <res> that the tables
src/main/java/com/cs/bd/dalnetro/sdk/R$*.java name keeps the table's id. attr and anim are left
to aapt (it puts attr at type 1). Ids that only layouts declare (@+id) are declared here too,
since aapt wants a public id defined in values."""
import glob, os, re, sys

base, res, out = sys.argv[1:4]
tables = {}
for path in glob.glob(os.path.join(base, "src/main/java/com/cs/bd/dalnetro/sdk/R$*.java")):
    kind = path.rsplit("$", 1)[1][:-5]
    if kind in ("attr", "anim", "styleable"):
        continue
    for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+);", open(path).read()):
        tables[(kind, name)] = value

defined, layout_ids, value_ids = set(), set(), set()
for path in glob.glob(os.path.join(res, "*", "*")):
    kind = os.path.basename(os.path.dirname(path)).split("-")[0]
    text = open(path, errors="replace").read() if path.endswith(".xml") else ""
    if kind == "values":
        for tag, name in re.findall(r'<(string-array|string|dimen|style|color|integer|bool|array)\s+name="([^"]+)"', text):
            defined.add(("array" if tag.endswith("array") else tag, name))
        for kind2, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
            defined.add((kind2, name))
            if kind2 == "id":
                value_ids.add(name)
    else:
        defined.add((kind, os.path.basename(path).split(".")[0]))
        layout_ids.update(re.findall(r'@\+id/(\w+)', text))
defined.update(("id", name) for name in layout_ids)

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for kind, name in sorted(defined):
    if (kind, name) in tables:
        if kind == "id" and name not in value_ids:
            lines.append('    <item type="id" name="%s"/>' % name)
        lines.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, tables[(kind, name)]))
lines.append("</resources>")
os.makedirs(os.path.join(out, "values"), exist_ok=True)
open(os.path.join(out, "values", "public.xml"), "w").write("\n".join(lines) + "\n")
