#!/bin/sh
# The start command: builds the app and opens it at its launcher in the start console (see README).
cd "$(dirname "$0")/.." || exit 1
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/cp.txt)" standin.console.Console
