"""Rewrites copies of library res folders so Debian's aapt v1 links them (see scripts/android-res.sh):
<id name="x"/> becomes <item type="id" name="x"/>, format= is dropped from android: attrs inside
declare-styleable, android:lStar (newer than aapt's framework) is dropped, and every @+id/x is
declared up front in a values file."""
import pathlib
import re
import sys

for res in map(pathlib.Path, sys.argv[1:]):
    declared, used = set(), set()
    for f in res.rglob("*.xml"):
        text = f.read_text(encoding="utf-8")
        if f.parent.name.startswith("values"):
            text = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
            text = text.replace('<attr name="android:lStar"/>', "")
            declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
            declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text))
            f.write_text(text, encoding="utf-8")
        used.update(re.findall(r"@\+id/([\w.]+)", text))
    missing = sorted(used - declared)
    if missing:
        (res / "values").mkdir(exist_ok=True)
        items = "".join('    <item type="id" name="%s"/>\n' % i for i in missing)
        (res / "values" / "zz_declared_ids.xml").write_text(
            '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' % items, encoding="utf-8")
