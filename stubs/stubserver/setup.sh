#!/usr/bin/env bash
# Makes, at build time, what points the app's back-end host names at the stand-in (StubServer):
#   <build>/stubserver/hosts          a hosts file for the test JVM (-Djdk.net.hosts.file): every
#                                     https://*.example host named in src/main/java, plus the
#                                     geocoding host, at the address in <build>/stubserver/address
#   <build>/stubserver/keystore.p12   a new key and certificate for those names (StubServer's TLS),
#   <build>/stubserver/password       with its random password
#   <build>/stubserver/truststore.jks that certificate alone, for -Djavax.net.ssl.trustStore
# Nothing here is committed; a rerun keeps the key while the host list stays the same.
# Usage: bash stubs/stubserver/setup.sh <project dir> <build dir>
set -euo pipefail
BASE=${1:-$PWD}
OUT=${2:-$BASE/target}/stubserver
mkdir -p "$OUT"

{ grep -rhoE 'https?://[A-Za-z0-9.-]+\.example' "$BASE/src/main/java" | sed -E 's#https?://##'
  echo maps.googleapis.com; } | sort -u > "$OUT/names.new"
# The project's own build folder (CI) listens on 127.0.0.1; another build folder (-Dbuild.dir=...)
# gets a loopback address of its own, so builds side by side each reach their own stand-in.
if [ "$(cd "$OUT/.." && pwd -P)" = "$(cd "$BASE" && pwd -P)/target" ]; then
  ADDR=127.0.0.1
else
  h=$(printf %s "$OUT" | cksum | cut -d' ' -f1)
  ADDR=127.$((h % 250 + 1)).$((h / 250 % 250)).$((h / 62500 % 250 + 2))
fi
echo "$ADDR" > "$OUT/address"
{ echo "127.0.0.1 localhost"; sed "s/^/$ADDR /" "$OUT/names.new"; } > "$OUT/hosts"
if [ -f "$OUT/keystore.p12" ] && [ -f "$OUT/truststore.jks" ] && cmp -s "$OUT/names.new" "$OUT/names"; then
  rm "$OUT/names.new"; exit 0
fi
mv "$OUT/names.new" "$OUT/names"

rm -f "$OUT/keystore.p12" "$OUT/truststore.jks" "$OUT/stubserver.crt"
head -c 18 /dev/urandom | od -An -tx1 | tr -d ' \n' > "$OUT/password"
PASS=$(cat "$OUT/password")
SAN=$(sed 's/^/dns:/' "$OUT/names" | paste -sd, -)
keytool -genkeypair -noprompt -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stubserver" -ext "SAN=$SAN" -storetype PKCS12 \
  -keystore "$OUT/keystore.p12" -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
keytool -exportcert -rfc -alias stubserver -keystore "$OUT/keystore.p12" -storepass "$PASS" \
  -file "$OUT/stubserver.crt" >/dev/null 2>&1
# JKS: trusted certificates load without a store password.
keytool -importcert -noprompt -alias stubserver -file "$OUT/stubserver.crt" -storetype JKS \
  -keystore "$OUT/truststore.jks" -storepass "$PASS" >/dev/null 2>&1
echo "stubserver: $(wc -l < "$OUT/names") host names, key and trust store in $OUT"
