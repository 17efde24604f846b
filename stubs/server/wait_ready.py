# Waits until the kiosk stand-in server accepts TCP connections on 127.0.0.1:$KIOSK_PORT (default 8080); exit 0 when ready, 1 after 20 s.
import os, socket, sys, time

port = int(os.environ.get("KIOSK_PORT", "8080"))
deadline = time.time() + 20
while time.time() < deadline:
    try:
        socket.create_connection(("127.0.0.1", port), timeout=0.5).close()
        sys.exit(0)
    except OSError:
        time.sleep(0.2)
sys.exit(1)
