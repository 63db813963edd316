#!/usr/bin/env bash
# Starts S3Proxy (org.gaul:s3proxy, a local S3 server from Maven Central) in the foreground, on
# https://127.0.0.1:9443 (the endpoint regions-local.xml names) with a filesystem store and a
# self-signed key made here. It accepts the identity local-access-id / local-secret-key and
# ignores the headers it does not implement (the server-side encryption the runner asks for).
# Usage: scripts/s3proxy.sh [state-dir]    (default target/s3proxy; data under state-dir/data)
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
state="$(mkdir -p "${1:-$here/../target/s3proxy}" && cd "${1:-$here/../target/s3proxy}" && pwd)"
mkdir -p "$state/data"
if [ ! -s "$state/classpath" ]; then
  mvn -B -q -f "$here/s3proxy/pom.xml" dependency:build-classpath -Dmdep.outputFile="$state/classpath"
fi
if [ ! -f "$state/keystore.jks" ]; then
  keytool -genkeypair -keystore "$state/keystore.jks" -storepass password -keypass password \
    -alias s3proxy -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
    -ext SAN=ip:127.0.0.1 >/dev/null 2>&1
fi
cat > "$state/s3proxy.conf" <<CONF
s3proxy.secure-endpoint=https://127.0.0.1:9443
s3proxy.keystore-path=$state/keystore.jks
s3proxy.keystore-password=password
s3proxy.authorization=aws-v2-or-v4
s3proxy.ignore-unknown-headers=true
s3proxy.identity=local-access-id
s3proxy.credential=local-secret-key
jclouds.provider=filesystem
jclouds.filesystem.basedir=$state/data
CONF
exec java -Dlogback.configurationFile="$here/s3proxy/logback.xml" -cp "$(cat "$state/classpath")" org.gaul.s3proxy.Main --properties "$state/s3proxy.conf"
