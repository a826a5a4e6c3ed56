#!/bin/sh
# Builds the plug-in and the stand-in server, puts the plug-in jar into run/plugins and starts the stand-in
# server there, reading console lines from standard input. Arguments go to the server, e.g. --plugins NBTAPI
set -e
cd "$(dirname "$0")"
mvn -q -f stubs/pom.xml install -DskipTests
mvn -q package -DskipTests
mkdir -p run/plugins
cp target/BetterRevive.jar run/plugins/
cd run
exec java -jar ../stubs/target/server.jar "$@"
