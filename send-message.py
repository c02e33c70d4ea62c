#!/usr/bin/env python3
"""Does the browser's part for the host: starts the host command given as arguments, frames the JSON
message read from stdin onto the host's stdin (a 4-byte length in native byte order, then the UTF-8
bytes), prints the framed answer decoded, then ends the host as the browser does on disconnect."""
import json
import struct
import subprocess
import sys

host = subprocess.Popen(sys.argv[1:], stdin=subprocess.PIPE, stdout=subprocess.PIPE)
message = sys.stdin.buffer.read().strip()
host.stdin.write(struct.pack('=I', len(message)) + message)
host.stdin.flush()
length = host.stdout.read(4)
if len(length) == 4:
    answer = json.loads(host.stdout.read(struct.unpack('=I', length)[0]))
    print(answer['type'])
    print(answer['response'])
else:
    print('no answer')
try:
    code = host.wait(timeout=2)
except subprocess.TimeoutExpired:
    host.terminate()
    code = host.wait()
print('host exit code: %d' % code, file=sys.stderr)
