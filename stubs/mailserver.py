#!/usr/bin/env python3
"""Stand-in for the temporary-mail service the app talks to (not served here).

One server plays both API hosts of ApiClientFactory: the free REST API (mobile host) and the
premium RPC API (paid host, every call POSTed to /rpc/). It keeps real state in memory: domains
with an expiry, mailboxes with random addresses on those domains and a lifetime, one token per
mailbox account, and the messages each mailbox received, with their attachments.

Mail reaches it from outside in one way:
  POST /incoming  {"to": addr, "from": addr, "subject": s, "text": s, "html": s,
                   "attachments": [{"filename": s, "content_base64": s, "content_type": s?}]}
  -> 201 {"id": message id}; 404 when no live mailbox has that address; 400 on a malformed body.

REST (Authorization header = the token from POST /mailbox):
  POST /mailbox                     -> {"token", "mailbox": {address, domain, createdAt, expiresAt}}
                                       429 when one client creates too many in a minute
  GET  /mailbox                     -> {"mailbox": {...}}
  GET  /messages[?after=id]         -> {"mailbox": address, "messages": [message, ...]} oldest first
  GET  /messages/{id}/              -> message {id, from, subject, text, html, date,
                                                attachments: [{id, filename, size, contentType}]}
  GET  /messages/{id}/attachment/{n}/ -> the attachment's bytes (n = attachment id, its index)
  GET  /messages/{id}/source        -> the message as RFC 822 text
  401 for a missing, unknown or expired token; 404 for an unknown message or attachment.
RPC: POST /rpc/ {"method": m, "params": {...}} -> 200 {"result": ..., "error": null}
  or {"result": null, "error": {"code", "message"}} (401 bad token, 404 not found,
  -32601 unknown method, -32602 bad params). Methods:
  domains{token} -> {"domains": [{domain, exp, type, status}]}
  emailList{token, address?} -> {"mailAddresses": {address: [message, ...]}} (every live mailbox
      of the account; an address given must be one of them)
  getMail{email, mailId} -> {"message": message}
  getAttachment{token, eid, attachmentId, filename?} -> {"attachment": {filename, data(Base64)}}
  getMailSource{token, eid} -> RFC 822 text
  newMailbox{token} -> a new mailbox {address, domain, createdAt, expiresAt} in the same account
Times are seconds since the epoch.

Usage: python3 stubs/mailserver.py [--port N] [--lifetime SECONDS] [--rate-limit N]
                                   [--domain NAME:DAYS ...]
Port 0 picks a free port; the first line printed is "listening on 127.0.0.1:PORT".
"""
import argparse
import base64
import json
import random
import secrets
import string
import sys
import threading
import time
from email.message import EmailMessage
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


class ApiFailure(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code
        self.message = message


class MailService:
    def __init__(self, domains, lifetime, rate_limit):
        now = int(time.time())
        self.domains = [{"domain": d, "exp": int(now + days * 86400), "type": "public"} for d, days in domains]
        self.lifetime = lifetime
        self.rate_limit = rate_limit
        self.lock = threading.Lock()
        self.mailboxes = {}   # address -> {address, domain, createdAt, expiresAt, token, messages: [ids]}
        self.accounts = {}    # token -> [addresses], the first being the one created with the token
        self.messages = {}    # id -> message dict, with "to" and raw attachment bytes
        self.created = {}     # client -> creation times within the last minute

    # ---- helpers (called with the lock held) ----
    @staticmethod
    def mailbox_json(box):
        return {k: box[k] for k in ("address", "domain", "createdAt", "expiresAt")}

    @staticmethod
    def message_json(msg):
        atts = [{"id": i, "filename": a["filename"], "size": len(a["data"]), "contentType": a["contentType"]}
                for i, a in enumerate(msg["attachments"])]
        return {"id": msg["id"], "from": msg["from"], "subject": msg["subject"], "text": msg["text"],
                "html": msg["html"], "date": msg["date"], "attachments": atts}

    def live(self, address):
        box = self.mailboxes.get(address)
        return box if box and box["expiresAt"] > time.time() else None

    def domain_json(self, d):
        return dict(d, status="active" if d["exp"] > time.time() else "expired")

    def new_mailbox(self, token):
        active = [d["domain"] for d in self.domains if d["exp"] > time.time()]
        if not active:
            raise ApiFailure(503, "no active domain")
        while True:
            local = "".join(random.choices(string.ascii_lowercase + string.digits, k=10))
            address = local + "@" + random.choice(active)
            if address not in self.mailboxes:
                break
        now = int(time.time())
        box = {"address": address, "domain": address.split("@")[1], "createdAt": now,
               "expiresAt": now + self.lifetime, "token": token, "messages": []}
        self.mailboxes[address] = box
        self.accounts.setdefault(token, []).append(address)
        return box

    def account(self, token):
        """The token's first mailbox while it is live, else ApiFailure(401)."""
        addresses = self.accounts.get(token or "")
        if not addresses or not self.live(addresses[0]):
            raise ApiFailure(401, "unauthorized")
        return addresses

    def owned_message(self, token, mid, rest=True):
        addresses = self.account(token)
        msg = self.messages.get(mid)
        allowed = addresses[:1] if rest else addresses
        if not msg or msg["to"] not in allowed:
            raise ApiFailure(404, "no such message")
        return msg

    @staticmethod
    def source(msg):
        em = EmailMessage()
        em["From"] = msg["from"] or ""
        em["To"] = msg["to"]
        em["Subject"] = msg["subject"] or ""
        em["Date"] = formatdate(msg["date"])
        em["Message-ID"] = "<%s@%s>" % (msg["id"], msg["to"].split("@")[1])
        em.set_content(msg["text"] or "")
        if msg["html"]:
            em.add_alternative(msg["html"], subtype="html")
        for a in msg["attachments"]:
            maintype, _, subtype = a["contentType"].partition("/")
            em.add_attachment(a["data"], maintype=maintype, subtype=subtype or "octet-stream",
                              filename=a["filename"])
        return em.as_string()

    # ---- operations ----
    def create_mailbox(self, client):
        with self.lock:
            now = time.time()
            recent = [t for t in self.created.get(client, []) if now - t < 60]
            if len(recent) >= self.rate_limit:
                self.created[client] = recent
                raise ApiFailure(429, "too many mailboxes")
            self.created[client] = recent + [now]
            token = secrets.token_hex(16)
            return {"token": token, "mailbox": self.mailbox_json(self.new_mailbox(token))}

    def verify(self, token):
        with self.lock:
            return {"mailbox": self.mailbox_json(self.mailboxes[self.account(token)[0]])}

    def list_messages(self, token, after):
        with self.lock:
            box = self.mailboxes[self.account(token)[0]]
            ids = box["messages"]
            if after in ids:
                ids = ids[ids.index(after) + 1:]
            return {"mailbox": box["address"], "messages": [self.message_json(self.messages[i]) for i in ids]}

    def get_message(self, token, mid):
        with self.lock:
            return self.message_json(self.owned_message(token, mid))

    def attachment(self, token, mid, n, rest=True):
        with self.lock:
            atts = self.owned_message(token, mid, rest)["attachments"]
            if not 0 <= n < len(atts):
                raise ApiFailure(404, "no such attachment")
            return atts[n]

    def message_source(self, token, mid, rest=True):
        with self.lock:
            return self.source(self.owned_message(token, mid, rest))

    def incoming(self, data):
        if not isinstance(data, dict) or not isinstance(data.get("to"), str):
            raise ApiFailure(400, "'to' is required")
        atts = []
        for a in data.get("attachments") or []:
            try:
                atts.append({"filename": a.get("filename") or "attachment",
                             "contentType": a.get("content_type") or "application/octet-stream",
                             "data": base64.b64decode(a["content_base64"], validate=True)})
            except (KeyError, TypeError, AttributeError, ValueError):
                raise ApiFailure(400, "bad attachment")
        with self.lock:
            box = self.live(data["to"].strip().lower())
            if not box:
                raise ApiFailure(404, "no such mailbox")
            mid = secrets.token_hex(8)
            self.messages[mid] = {"id": mid, "to": box["address"], "from": data.get("from"),
                                  "subject": data.get("subject"), "text": data.get("text"),
                                  "html": data.get("html"), "date": int(time.time()), "attachments": atts}
            box["messages"].append(mid)
            return {"id": mid}

    def rpc(self, method, p):
        if method == "getMail":
            with self.lock:
                box = self.live(p.get("email") or "")
                msg = self.messages.get(p.get("mailId"))
                if not box or not msg or msg["to"] != box["address"]:
                    raise ApiFailure(404, "no such message")
                return {"message": self.message_json(msg)}
        token = p.get("token")
        if method == "domains":
            with self.lock:
                self.account(token)
                return {"domains": [self.domain_json(d) for d in self.domains]}
        if method == "emailList":
            with self.lock:
                live = [a for a in self.account(token) if self.live(a)]
                if p.get("address") and p["address"] not in live:
                    raise ApiFailure(404, "no such mailbox")
                return {"mailAddresses": {a: [self.message_json(self.messages[i])
                                              for i in self.mailboxes[a]["messages"]] for a in live}}
        if method == "getAttachment":
            try:
                n = int(p.get("attachmentId"))
            except (TypeError, ValueError):
                raise ApiFailure(-32602, "attachmentId must be a number")
            att = self.attachment(token, p.get("eid"), n, rest=False)
            return {"attachment": {"filename": att["filename"], "data": base64.b64encode(att["data"]).decode()}}
        if method == "getMailSource":
            return self.message_source(token, p.get("eid"), rest=False)
        if method == "newMailbox":
            with self.lock:
                self.account(token)
                return self.mailbox_json(self.new_mailbox(token))
        raise ApiFailure(-32601, "unknown method " + str(method))


class Handler(BaseHTTPRequestHandler):
    service = None

    def log_message(self, fmt, *args):
        sys.stderr.write("mailserver: " + (fmt % args) + "\n")

    def send(self, status, body, content_type="application/json"):
        if not isinstance(body, bytes):
            body = (json.dumps(body) if content_type == "application/json" else body).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body_json(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            return json.loads(self.rfile.read(length) or b"null")
        except ValueError:
            raise ApiFailure(400, "body is not JSON")

    def route(self, method):
        url = urlsplit(self.path)
        parts = [p for p in url.path.split("/") if p]
        token = self.headers.get("Authorization")
        svc = self.service
        if method == "POST" and parts == ["incoming"]:
            return self.send(201, svc.incoming(self.body_json()))
        if method == "POST" and parts == ["rpc"]:
            call = self.body_json()
            try:
                if not isinstance(call, dict) or not isinstance(call.get("params") or {}, dict):
                    raise ApiFailure(-32602, "expected {method, params}")
                return self.send(200, {"result": svc.rpc(call.get("method"), call.get("params") or {}), "error": None})
            except ApiFailure as f:
                return self.send(200, {"result": None, "error": {"code": f.code, "message": f.message}})
        if parts == ["mailbox"]:
            if method == "POST":
                return self.send(200, svc.create_mailbox(self.client_address[0]))
            return self.send(200, svc.verify(token))
        if method == "GET" and parts[:1] == ["messages"]:
            if len(parts) == 1:
                return self.send(200, svc.list_messages(token, parse_qs(url.query).get("after", [None])[0]))
            if len(parts) == 2:
                return self.send(200, svc.get_message(token, parts[1]))
            if len(parts) == 3 and parts[2] == "source":
                return self.send(200, svc.message_source(token, parts[1]), "message/rfc822")
            if len(parts) == 4 and parts[2] == "attachment" and parts[3].isdigit():
                att = svc.attachment(token, parts[1], int(parts[3]))
                return self.send(200, att["data"], att["contentType"])
        raise ApiFailure(404, "not found")

    def handle_method(self, method):
        try:
            self.route(method)
        except ApiFailure as f:
            self.send(f.code, {"code": f.code, "message": f.message})

    def do_GET(self):
        self.handle_method("GET")

    def do_POST(self):
        self.handle_method("POST")


def main():
    ap = argparse.ArgumentParser(description="Stand-in temporary-mail service (REST + /rpc/).")
    ap.add_argument("--port", type=int, default=8025)
    ap.add_argument("--lifetime", type=int, default=3600, help="mailbox lifetime in seconds")
    ap.add_argument("--rate-limit", type=int, default=10, help="mailboxes one client may create a minute")
    ap.add_argument("--domain", action="append", metavar="NAME:DAYS",
                    help="a mail domain and the days until it expires (repeatable)")
    args = ap.parse_args()
    domains = [(d.split(":")[0], float(d.split(":")[1]) if ":" in d else 30)
               for d in (args.domain or ["inbox-one.test:30", "inbox-two.test:365"])]
    Handler.service = MailService(domains, args.lifetime, args.rate_limit)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
