#!/usr/bin/env python3
"""Points the support-library names in compiled classes at their AndroidX classes, as Android's
Gradle build does for old libraries ("jetifier"). Only the class files given are rewritten, and
only the UTF-8 entries of their constant pools. Usage: jetify.py CLASSFILE..."""
import re, struct, sys

MAP = {'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
       'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
       'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
       'android/support/annotation/': 'androidx/annotation/'}
NAMES = re.compile('|'.join(re.escape(k) + ('' if k.endswith('/') else r'(?=[;$]|$)') for k in MAP))
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

for path in sys.argv[1:]:
    data = open(path, 'rb').read()
    out, pos = bytearray(data[:10]), 10
    count, i = struct.unpack('>H', data[8:10])[0], 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            if b'android/support/' in text:
                text = NAMES.sub(lambda m: MAP[m.group(0)], text.decode('utf-8')).encode('utf-8')
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + n
        else:
            size = SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            i += tag in (5, 6)  # long and double take two slots
        i += 1
    out += data[pos:]
    if out != data:
        open(path, 'wb').write(bytes(out))
