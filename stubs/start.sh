#!/bin/bash
# The start command: builds the app, then runs it under Robolectric as Android would start it,
# with host.Start standing in for the Unity engine's C# side. Commands come from standard input
# or from the file named as the first argument (see stubs/host/host/Start.java).
script=""; [ -n "$1" ] && script="$(realpath "$1")"
cd "$(dirname "$0")/.." && mvn -q -DskipTests test-compile </dev/null >&2 || exit 1
PATH="$PWD/stubs:$PATH" exec java -Drobolectric.usePreinstrumentedJars=false -Djava.security.manager=allow --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "target/test-classes:target/classes:$(cat target/class-path.txt)" host.Start $script
