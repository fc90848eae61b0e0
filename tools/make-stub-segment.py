# Writes the stub server's HLS segment (stubs/data/media/segment0.ts): a tiny MPEG-TS: PAT, PMT with one ID3 metadata stream (stream type 0x15), and four
# PES packets of empty ID3 tags at 0, 0.5, 1.0 and 1.5 s. Needs no decoder to play.
import struct, sys
def crc32(data):
    crc = 0xFFFFFFFF
    for b in data:
        crc ^= b << 24
        for _ in range(8):
            crc = ((crc << 1) ^ 0x04C11DB7) & 0xFFFFFFFF if crc & 0x80000000 else (crc << 1) & 0xFFFFFFFF
    return crc
cc = {}
def packets(pid, payload, start=True):
    out = b''
    first = True
    while payload or first:
        c = cc.get(pid, 0); cc[pid] = (c + 1) & 15
        hdr = bytes([0x47, (0x40 if first and start else 0) | (pid >> 8), pid & 0xFF])
        chunk = payload[:184]; payload = payload[184:]
        if len(chunk) < 184:  # pad with an adaptation field
            pad = 184 - len(chunk) - 1
            af = bytes([pad]) + (bytes([0x00]) + b'\xff' * (pad - 1) if pad > 0 else b'')
            out += hdr + bytes([0x30 | c]) + af + chunk
        else:
            out += hdr + bytes([0x10 | c]) + chunk
        first = False
    return out
def section(table_id, ext, body):
    sec = bytes([table_id]) + struct.pack('>H', 0xB000 | (len(body) + 9)) + struct.pack('>H', ext) + bytes([0xC1, 0, 0]) + body
    return b'\x00' + sec + struct.pack('>I', crc32(sec))
pat = section(0x00, 1, struct.pack('>HH', 1, 0xE000 | 0x1000))
pmt = section(0x02, 1, struct.pack('>HH', 0xE000 | 0x101, 0xF000) + bytes([0x15]) + struct.pack('>HH', 0xE000 | 0x101, 0xF000))
def pts_bytes(pts):
    return bytes([0x21 | ((pts >> 29) & 0x0E), (pts >> 22) & 0xFF, 0x01 | ((pts >> 14) & 0xFE), (pts >> 7) & 0xFF, 0x01 | ((pts << 1) & 0xFE)])
id3 = b'ID3\x04\x00\x00\x00\x00\x00\x00'
out = packets(0, pat) + packets(0x1000, pmt)
for i in range(4):
    body = bytes([0x80, 0x80, 5]) + pts_bytes(i * 45000) + id3
    pes = b'\x00\x00\x01\xbd' + struct.pack('>H', len(body)) + body
    out += packets(0x101, pes)
open(sys.argv[1], 'wb').write(out)
print(len(out))
