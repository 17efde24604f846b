# Stand-in for the kiosk app's backend server (the real one can't be had here).
# Serves every endpoint of the app's RequestInterface from memory: device registry,
# credentials, menu sync, UPI payment init/status, bill email/sms (to an outbox),
# plus /outbox and /upi/pay (the customer's UPI app stand-in) for testers.
# python3 standard library only. Port: env KIOSK_PORT (default 8080), bound to 127.0.0.1.
import json, os, random, re, string, sys, threading, urllib.parse
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "menu.json"), encoding="utf-8") as f:
    MENU = json.load(f)
with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
    PNG = f.read()
PORT = int(os.environ.get("KIOSK_PORT", "8080"))
LOCK = threading.Lock()
DEVICES = {}   # serial -> {"id", "account", "info"}
TXNS = {}      # transactionid -> transaction dict
OUTBOX = []
NEXT = {"txid": 1001, "ticket": 1}
BAD_CRED = "Invalid API key or user name"

def now():
    return datetime.now().strftime("%d/%m/%Y %I:%M:%S %p")

def account(key, user):
    for a in MENU["accounts"]:
        if key and user and a["apikey"] == key and a["apiusername"] == user:
            return a
    return None

def creds(a):
    return {k: a[k] for k in ("apiusername", "apikey", "posname", "devicename")}

def page(rows, q):
    def num(name, default):
        try:
            return int(q.get(name, default))
        except ValueError:
            return default
    no, size = max(num("currentPageNo", 0), 0), num("pageSize", 1000)
    size = size if size > 0 else 1000
    return rows[no * size:(no + 1) * size]

def rand(chars, n):
    return "".join(random.choice(chars) for _ in range(n))

def status_data(t):
    keys = ("statuschecktxnstatus ticketuniquenumber ticket createddate usertxid payername callbacktxnstatus "
            "pgsettingname txncompletiondate payervpa payermobilenumber upilinktxid ticketprefix txninitdate "
            "txnstatus applicationtxid detaildata bankrrn refundtxnstatus pgname").split()
    d = {k: str(t.get(k, "")) for k in keys}
    d.update(detailid=0, transactionid=t["transactionid"], ticketid=t.get("ticketid", 0))
    return d

def bill(t):
    lines = ["Bill for transaction %s (%s)" % (t["transactionid"], t["ticket"]), t["txncompletiondate"]]
    for r in t["rows"]:
        lines.append("%s x %s = %s" % (r.get("name", ""), r.get("qty", ""), r.get("total", "")))
    lines.append("Total: INR %.2f" % t["amount"])
    return "\n".join(lines)

# ---- handlers: (query dict, body dict, request handler) -> JSON-able answer ----

def h_insert(q, b, req):
    serial = str(b.get("SerialNo") or "").strip()
    res = {"responsestatus": "FAILED", "id": 0, "errorcode": "1", "suberrorcode": 1,
           "errormsg": "SerialNo is required", "isresponse": False}
    if not serial:
        return res
    dev = DEVICES.get(serial)
    if dev:
        res.update(responsestatus="EXISTS", id=dev["id"], errorcode="0", suberrorcode=0,
                   errormsg="Device %s is already registered" % serial, isresponse=True)
        return res
    acct = next((a for a in MENU["accounts"] if serial in a.get("devices", [])), MENU["accounts"][0])
    DEVICES[serial] = {"id": len(DEVICES) + 1, "account": acct, "info": b}
    res.update(responsestatus="SUCCESS", id=len(DEVICES), errorcode="0", suberrorcode=0,
               errormsg="Device %s registered successfully" % serial, isresponse=True)
    return res

def h_credential(q, b, req):
    serial = q.get("serialNo", "")
    dev = DEVICES.get(serial)
    if not dev:
        return {"isresponse": False, "message": "Device %s is not registered" % serial, "data": None}
    return {"isresponse": True, "message": "Credentials found for device %s" % serial, "data": creds(dev["account"])}

def h_categories(q, b, req):
    if not account(q.get("apikey"), q.get("apiusername")):
        return {"isresponse": False, "message": BAD_CRED, "data": None}
    return {"isresponse": True, "message": "Categories fetched", "data": page(MENU["categories"], q)}

def h_items(q, b, req):
    acct = account(q.get("apikey"), q.get("apiusername"))
    if not acct:
        return {"isresponse": False, "message": BAD_CRED, "data": None}
    cats = {c["id"]: c["name"] for c in MENU["categories"]}
    img = "http://%s/images/placeholder.png" % (req.headers.get("Host") or "127.0.0.1:%d" % PORT)
    items = [{"id": i["id"], "name": i["name"], "price": str(i["price"]), "itemdescription": i.get("itemdescription", ""),
              "itemcategoryfirstid": i["itemcategoryfirstid"], "itemcategoryfirstname": cats.get(i["itemcategoryfirstid"], ""),
              "imagepath": img, "unit": i.get("unit", ""), "code": i.get("code", ""), "active": i.get("active", True),
              "isoutofstock": False, "isnotavailable": False, "sgst": 0, "cgst": 0, "igst": 0, "cess": 0,
              "discount": 0, "isflatdiscount": False, "userid": acct["userid"], "hsn": ""}
             for i in MENU["items"] if i.get("userid", 1) == acct["userid"]]
    return {"isresponse": True, "message": "Items fetched", "data": page(items, q)}

def h_initpayment(q, b, req):
    acct = account(b.get("ApiKey"), b.get("ApiUsername"))
    if not acct:
        return {"isresponse": False, "message": BAD_CRED, "data": None}
    detail = b.get("DetailData")
    try:
        rows = json.loads(detail) if isinstance(detail, str) else detail
        amount = round(sum(float(r["total"]) for r in rows), 2)
        ok = isinstance(rows, list) and rows and amount > 0
    except (TypeError, ValueError, KeyError):
        ok = False
    if not ok:
        return {"isresponse": False, "message": "Cart is empty", "data": None}
    txid = NEXT["txid"]
    NEXT["txid"] += 1
    payee = MENU["payee"]
    link = "upi://pay?pa=%s&pn=%s&am=%.2f&tr=%d&cu=INR" % (payee["vpa"], urllib.parse.quote(payee["name"]), amount, txid)
    TXNS[txid] = {"transactionid": txid, "account": acct, "amount": amount, "rows": rows,
                  "detaildata": detail if isinstance(detail, str) else json.dumps(detail),
                  "usertxid": b.get("UserTxid", ""), "posname": b.get("PosName", ""), "pgname": b.get("PgName", ""),
                  "pgsettingname": b.get("PgName", ""), "createddate": now(), "txninitdate": now(),
                  "txnstatus": "PENDING", "statuschecktxnstatus": "PENDING",
                  "applicationtxid": "APP%d" % txid, "upilinktxid": "UPI%d" % txid}
    return {"isresponse": True, "message": "Payment initiated",
            "data": {"amount": amount, "transactionid": txid, "applicationtxid": "APP%d" % txid,
                     "upilinktxid": "UPI%d" % txid, "upicode": payee["vpa"], "upilink": link}}

def find_txn(txid):
    try:
        return TXNS.get(int(str(txid).strip()))
    except ValueError:
        return None

def h_status(q, b, req):
    if not account(q.get("apikey"), q.get("apiusername")):
        return {"isresponse": False, "message": BAD_CRED,
                "data": {"errorcode": "401", "suberrorcode": 1, "errormsg": BAD_CRED}}
    t = find_txn(q.get("txid", ""))
    if not t:
        msg = "Transaction %s not found" % q.get("txid", "")
        return {"isresponse": False, "message": msg, "data": {"errorcode": "404", "suberrorcode": 2, "errormsg": msg}}
    return {"isresponse": True, "message": "Transaction status fetched", "data": status_data(t)}

def send(q, channel, addr_key, pattern, bad_addr):
    if not account(q.get("apikey"), q.get("apiusername")):
        return {"status": False, "message": "Invalid credentials"}
    t = find_txn(q.get("transactionid", ""))
    if not t:
        return {"status": False, "message": "Unknown transaction %s" % q.get("transactionid", "")}
    if t["txnstatus"] != "SUCCESS":
        return {"status": False, "message": "Transaction not paid (%s)" % t["txnstatus"]}
    to = q.get(addr_key, "").strip()
    if not re.fullmatch(pattern, to):
        return {"status": False, "message": bad_addr}
    OUTBOX.append({"channel": channel, "to": to, "transactionid": t["transactionid"], "bill": bill(t)})
    return {"status": True, "message": "Bill sent to %s" % to}

def h_email(q, b, req):
    return send(q, "email", "email", r"[^@\s]+@[^@\s]+\.[^@\s]+", "Invalid email address")

def h_sms(q, b, req):
    return send(q, "sms", "mobileno", r"\+?\d{10,13}", "Invalid mobile number")

def h_outbox(q, b, req):
    return OUTBOX

def h_upipay(q, b, req):
    p = {**{k: str(v) for k, v in b.items()}, **q}
    t = find_txn(p.get("txid", ""))
    if not t:
        return {"status": False, "message": "Transaction %s not found" % p.get("txid", "")}
    if t["txnstatus"] != "PENDING":
        return {"status": False, "message": "Transaction is already %s" % t["txnstatus"]}
    result = p.get("result", "SUCCESS").strip().upper()
    if result not in ("SUCCESS", "FAILED"):
        return {"status": False, "message": "result must be SUCCESS or FAILED"}
    t.update(txnstatus=result, statuschecktxnstatus=result, callbacktxnstatus=result, txncompletiondate=now())
    if result == "SUCCESS":
        tid = NEXT["ticket"]
        NEXT["ticket"] += 1
        t.update(bankrrn=rand(string.digits, 12), payervpa=p.get("payervpa", "customer@upi"),
                 payername="Demo Customer", payermobilenumber=p.get("mobile", "9876543210"),
                 ticketid=tid, ticketprefix="BXN_", ticket="BXN_%d" % tid,
                 ticketuniquenumber="TKT" + rand(string.ascii_uppercase + string.digits, 10))
    return {"status": True, "message": "Transaction %d %s" % (t["transactionid"], result), "txnstatus": result}

ROUTES = {
    "/api/1.0/web/DeviceInfo/insert": ("POST", h_insert),
    "/api/1.0/web/DeviceInfo/GetCredential": ("GET", h_credential),
    "/api/1.0/web/ItemCategoryFirst/all": ("GET", h_categories),
    "/api/1.0/web/ItemInfo/all": ("GET", h_items),
    "/api/1.0/android/initpayment": ("POST", h_initpayment),
    "/api/1.0/android/statuscheck/transactionid": ("GET", h_status),
    "/api/1.0/web/Send/email": ("GET", h_email),
    "/api/1.0/web/Send/sms": ("GET", h_sms),
    "/outbox": ("GET", h_outbox),
    "/upi/pay": ("GET POST", h_upipay),
}

class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, ctype="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self, method):
        url = urllib.parse.urlsplit(self.path)
        path = url.path.rstrip("/") or "/"
        q = {k: v[0] for k, v in urllib.parse.parse_qs(url.query).items()}
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            b = json.loads(raw) if raw.strip() else {}
        except ValueError:
            b = {k: v[0] for k, v in urllib.parse.parse_qs(raw.decode("utf-8", "replace")).items()}
        b = b if isinstance(b, dict) else {}
        if method == "GET" and path == "/images/placeholder.png":
            return self.reply(200, PNG, "image/png")
        route = ROUTES.get(path)
        if not route or method not in route[0].split():
            return self.reply(404, {"message": "Not found: %s %s" % (method, path)})
        with LOCK:
            self.reply(200, route[1](q, b, self))

    do_GET = lambda self: self.handle_any("GET")
    do_POST = lambda self: self.handle_any("POST")

    def log_message(self, fmt, *args):
        sys.stderr.write("kiosk %s\n" % (fmt % args))

if __name__ == "__main__":
    srv = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    sys.stderr.write("kiosk stand-in server on http://127.0.0.1:%d\n" % PORT)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
