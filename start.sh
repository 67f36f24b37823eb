#!/bin/bash
# Starts the app: serves the sample pictures of stubs/pictures on 127.0.0.1:8765 (the URLs in
# stubs/database.json), runs the app in Robolectric through the Start class, then stops the server.
# Usage: ./start.sh [category 1..10] [more -D settings for Maven, e.g. -Dfirebase.database.file=PATH]
cd "$(dirname "$0")"
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/pictures >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=Start -Dcategory="$1" "${@:2}"
