#!/bin/bash
# Configures Debian's jabberd2 (domain localhost, in-band registration, plain auth, client port 5222) to keep its
# accounts and storage in the MariaDB database jabber (user htc/htc on 127.0.0.1, loaded by setup-db.sh) and starts
# its router, sm and c2s in the background. Run setup-db.sh first. Running it twice is harmless.
set -euo pipefail
# SASL is left out: Smack 2.2.1 then logs in with jabber:iq:auth (its SASL path needs the xmpp-session stream
# feature, which jabberd2 2.7 no longer offers).
EX=/usr/share/doc/jabberd2/examples
DB='/<mysql>/,/<\/mysql>/{s|<host>localhost<|<host>127.0.0.1<|;s|<dbname>jabberd2<|<dbname>jabber<|;s|<user>jabberd2<|<user>htc<|;s|<pass>secret<|<pass>htc<|}'
sed -e 's/localhost\.localdomain/localhost/g' -e 's|<module>sqlite<|<module>mysql<|' \
    -e '/<mechanisms>/,/<\/mechanisms>/{/<sasl>/,/<\/sasl>/{/<plain\/>\|<digest-md5\/>/d}}' -e "$DB" $EX/c2s.xml.dist > /etc/jabberd2/c2s.xml
sed -e 's/localhost\.localdomain/localhost/g' -e 's|<driver>sqlite<|<driver>mysql<|' -e "$DB" $EX/sm.xml.dist > /etc/jabberd2/sm.xml
mkdir -p /var/run/jabberd2 && chown jabber:jabber /var/run/jabberd2
up() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }
for d in router:5347 sm: c2s:5222; do
    n=${d%:*} p=${d#*:}
    pid=$(cat /var/run/jabberd2/$n.pid 2>/dev/null || true)
    if [ -z "$pid" ] || ! kill -0 "$pid" 2>/dev/null; then
        setsid runuser -u jabber -- /usr/sbin/jabberd2-$n -c /etc/jabberd2/$n.xml </dev/null >/dev/null 2>&1 &
    fi
    if [ -n "$p" ]; then
        for i in $(seq 1 30); do up "$p" && break; sleep 1; done
        up "$p" || { echo "jabberd2-$n does not answer on port $p (see /var/log/jabberd2/$n.log)" >&2; exit 1; }
    else
        sleep 1
    fi
done
