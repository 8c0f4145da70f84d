#!/usr/bin/env bash
# Starts the app: the stand-in Blogger API server on 127.0.0.1 with its data file, then the
# launcher under Robolectric (src/test/java/com/brarotra/mm/Start.java) pointed at it.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8089}
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
cp=target/test-classes:target/classes:$(cat target/classpath.txt)
java -cp "$cp" blogger.BloggerServer "$port" stubs/blogger/posts.json &
server=$!
trap 'kill $server' EXIT
sleep 1
java -cp "$cp" -Drobolectric.usePreinstrumentedJars=false \
    -Dmm.api.url="http://127.0.0.1:$port/blogger/v3/blogs/1/" com.brarotra.mm.Start
