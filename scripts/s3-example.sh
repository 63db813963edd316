#!/usr/bin/env bash
# Runs examples/s3-pipeline.json end to end: S3Proxy (scripts/s3proxy.sh) and the pipeline web
# service stand-in each in their own process, then the runner with --logUri s3://demo/logs against
# both; checks the task statuses, the staged output and the pushed logs in S3Proxy's store.
# Run after `mvn -B verify`. Usage: scripts/s3-example.sh [work-dir]   (default target/s3-example)
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
work="${1:-$root/target/s3-example}"
rm -rf "$work" && mkdir -p "$work"
export AWS_EC2_METADATA_DISABLED=true
pids=()
trap 'for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; done' EXIT

# S3Proxy with the example's input and script put straight into its filesystem store
mkdir -p "$work/s3/data/demo/in" "$work/s3/data/demo/scripts"
echo "hello staged world" > "$work/s3/data/demo/in/data.txt"
printf '#!/bin/sh\necho "script from s3 says $1 $2"\necho warned >&2\n' > "$work/s3/data/demo/scripts/hello.sh"
"$root/scripts/s3proxy.sh" "$work/s3" > "$work/s3proxy.log" 2>&1 & pids+=($!)

(cd "$root" && mvn -B -q package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -DskipTests)
cp="$(cat "$root/app/target/classpath.txt"):$root/app/target/classes:$root/scripts/local-s3"
java -cp "$cp" stubs.pipeline.PipelineServiceStandIn 18089 "$root/examples/s3-pipeline.json" > "$work/service.log" 2>&1 & pids+=($!)
for i in $(seq 60); do grep -q "Started Server" "$work/s3proxy.log" && grep -q LISTENING "$work/service.log" && break; sleep 1; done

java -Dprivate_.com.amazonaws.regions.RegionUtils.fileOverride="$root/scripts/regions-local.xml" \
  -Dprivate_.com.amazonaws.sdk.disableCertChecking=true -cp "$cp" amazonaws.datapipeline.taskrunner.TaskRunner \
  --workerGroup wg --endpoint http://127.0.0.1:18089 --accessId local-access-id --secretKey local-secret-key \
  --region us-east-1 --logUri s3://demo/logs --output "$work/runner" > "$work/runner.log" 2>&1 & runner=$!
for i in $(seq 60); do [ "$(grep -c ^STATUS "$work/service.log")" -ge 3 ] && break; sleep 1; done
sleep 3; kill "$runner"; wait "$runner" || true    # its shutdown hook pushes TaskRunner.log

grep ^STATUS "$work/service.log"
store="$work/s3/data/demo"
grep -q "STATUS task-1 @staged_1 FINISHED" "$work/service.log"
grep -q "STATUS task-2 @script_1 FINISHED" "$work/service.log"
grep -q "STATUS task-3 @missing_1 FAILED TaskExecutionException: S3 path doesn't exists s3://demo/no/such/dir" "$work/service.log"
grep -qx "HELLO STAGED WORLD" "$store/out/result.txt"
for f in TaskRunner.log.gz df-s3/@staged_1/Activity.log.gz df-s3/@script_1/StdOutput.gz df-s3/@script_1/StdError.gz; do
  ls "$store/logs/$f"
done
echo "s3 example: OK"
