# Sourced by the node's stand-in commands: records each call in $NODE_RECORD and fails it on request.
# A call N of command C leaves $NODE_RECORD/N-C.args (one argument a line) and, when it was given
# a script or jar, a copy of it as $NODE_RECORD/N-C.script (and of the staged HDFS data it names
# as $NODE_RECORD/N-C.hdfs/). A script or jar holding a line with STANDIN_FAIL makes the call
# print that line on stderr and exit 1.
record() {
    local cmd=$1 script=$2; shift 2
    local dir=${NODE_RECORD:?NODE_RECORD is not set} n
    mkdir -p "$dir"
    # calls may run at once: each takes the first number whose marker it can make
    n=1
    while ! mkdir "$dir/.call$n" 2>/dev/null; do n=$((n + 1)); done
    printf '%s\n' "$@" > "$dir/$n-$cmd.args"
    echo "Starting Job = job_1700000000000_000$n, Tracking URL = http://localhost:8088/proxy/application_1700000000000_000$n/" >&2
    if [ -n "$script" ]; then
        cp "$script" "$dir/$n-$cmd.script"
        # Every hdfs:/// (or hdfs:/) location the script names gets its directory on the node's HDFS;
        # one that already holds files (staged input) is copied into $dir/N-C.hdfs/ first.
        grep -o 'hdfs:/[^"'"'"' ;]*' "$script" | while read -r location; do
            path=${NODE_HDFS:-/mnt/hdfs}/${location#hdfs:}
            if [ -n "$(ls -A "$path" 2>/dev/null)" ]; then
                mkdir -p "$dir/$n-$cmd.hdfs" && cp -r "$path" "$dir/$n-$cmd.hdfs/"
            fi
            mkdir -p "$path"
            # an hdfs:/outputs/ location gets what a job would write there: the files of $NODE_JOB_OUTPUT, if set
            case $location in
                hdfs:*/outputs/*) if [ -n "${NODE_JOB_OUTPUT:-}" ]; then cp "$NODE_JOB_OUTPUT"/* "$path"/; fi ;;
            esac
        done
        local failure
        if failure=$(grep -a -m1 STANDIN_FAIL "$script"); then
            echo "$failure" >&2
            # The job's history tells its error, as a failed job's does.
            local history=${NODE_HISTORY:-/mnt/var/log/hadoop/history/done}
            mkdir -p "$history"
            printf '{"type":"JOB_FAILED","event":{"error":"%s"}}\n' "$failure" > "$history/job_1700000000000_000$n-standin.jhist"
            exit 1
        fi
    fi
    echo "$cmd stand-in: done"
}

# The value after -f in the arguments.
script_arg() {
    while [ $# -gt 0 ]; do
        if [ "$1" = -f ]; then echo "$2"; return; fi
        shift
    done
}
