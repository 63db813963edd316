#!/usr/bin/env bash
# Runs a command on the stand-in cluster master node: in a mount namespace of its own (unshare -m,
# as root) the node's files (stubs/node/files) are laid over /mnt, /home and /etc, writes there go
# to a temporary directory, and the stand-in hive, pig and hadoop commands come first on PATH.
# The machine itself is untouched. The commands record their calls in $NODE_RECORD (default: a
# new temporary directory, printed on stderr). The instance metadata service is off, and the
# SDK's address for it is a closed loopback port, so nothing asks 169.254.169.254.
#   usage: run-on-node.sh command [argument...]
set -euo pipefail
node=$(cd "$(dirname "$0")" && pwd)
if [ "$(id -u)" != 0 ]; then
    echo "run-on-node.sh: needs root for unshare -m" >&2
    exit 2
fi
work=$(mktemp -d /tmp/standin-node.XXXXXX)
if [ -z "${NODE_RECORD:-}" ]; then
    export NODE_RECORD=$work/record
    echo "run-on-node.sh: calls recorded in $NODE_RECORD" >&2
fi
export PATH=$node/bin:$PATH
export AWS_EC2_METADATA_DISABLED=true
export AWS_EC2_METADATA_SERVICE_ENDPOINT=http://127.0.0.1:1
exec unshare -m bash -c '
    set -e
    node=$1 work=$2
    shift 2
    mount --make-rprivate /
    for d in mnt home etc; do
        mkdir -p "$work/$d.upper" "$work/$d.work"
        mount -t overlay overlay -o "lowerdir=$node/files/$d:/$d,upperdir=$work/$d.upper,workdir=$work/$d.work" "/$d"
    done
    mkdir -p /mnt/hdfs /mnt/var/log/hadoop/steps /mnt/taskRunner
    exec "$@"
' run-on-node "$node" "$work" "$@"
