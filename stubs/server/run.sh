#!/bin/bash
# Starts or stops the backend stand-in (stubs/server/src, see StandInServer.java).
#   stubs/server/run.sh          compile into target/server/classes, start in the background,
#                                write target/server/server.pid, wait until 127.0.0.1:80 and :443 answer
#   stubs/server/run.sh stop     stop the server started here (by its pid file)
# The server logs each request and each SMS code it issues to target/server/server.log.
# Ports 80 and 443 need root (or the right to bind them).
set -e

ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
OUT="$ROOT/target/server"
PID_FILE="$OUT/server.pid"

running() {
    [ -f "$PID_FILE" ] && kill -0 "$(cat "$PID_FILE")" 2>/dev/null
}

port_open() {
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null
}

case "${1:-start}" in
    stop)
        if running; then
            PID="$(cat "$PID_FILE")"
            kill "$PID"
            for _ in $(seq 1 50); do
                kill -0 "$PID" 2>/dev/null || break
                sleep 0.1
            done
            echo "stand-in server stopped (pid $PID)"
        else
            echo "stand-in server is not running"
        fi
        rm -f "$PID_FILE"
        ;;
    start)
        if running; then
            echo "stand-in server already running (pid $(cat "$PID_FILE"))"
            exit 0
        fi
        if port_open 80 || port_open 443; then
            echo "ports 80/443 are taken by another process (a stand-in server started elsewhere?)" >&2
            exit 1
        fi
        mkdir -p "$OUT/classes"
        # ZXing core (a dependency of the app, so in the local Maven repository) draws the QR codes
        ZXING="$HOME/.m2/repository/com/google/zxing/core/3.3.3/core-3.3.3.jar"
        [ -f "$OUT/classes/StandInServer.class" ] && [ -z "$(find "$ROOT/stubs/server/src" -newer "$OUT/classes/StandInServer.class")" ] ||
        javac -encoding UTF-8 --release 8 -cp "$ZXING" -d "$OUT/classes" "$ROOT"/stubs/server/src/*.java
        nohup java -cp "$OUT/classes:$ZXING" StandInServer --root "$ROOT" >"$OUT/server.out" 2>&1 &
        echo $! >"$PID_FILE"
        for _ in $(seq 1 300); do
            if port_open 80 && port_open 443 && running; then
                echo "stand-in server running (pid $(cat "$PID_FILE")), log: $OUT/server.log"
                exit 0
            fi
            if ! running; then
                echo "stand-in server failed to start:" >&2
                cat "$OUT/server.out" >&2
                rm -f "$PID_FILE"
                exit 1
            fi
            sleep 0.1
        done
        echo "stand-in server did not open ports 80 and 443 in 30 s" >&2
        exit 1
        ;;
    *)
        echo "usage: $0 [start|stop]" >&2
        exit 2
        ;;
esac
