/*
 * Records client input as timed actions in a singleton and plays them back. While RECORDING, tick
 * advances a master tick counter, and the on* hooks stamp each event with that tick plus a
 * sub-tick slot measured from the tick's start. Each event is stored both in a flat list and in a
 * per-tick ActionBucket. startPlayback copies the buckets into an array that tick walks one bucket
 * per call, dispatching slots in order through PlaybackAdapters. stop, pause and resume capture,
 * release or re-press held inputs so nothing stays down across state changes, and stop saves a
 * finished recording.
 */
package lanlator.macrodeluxe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_239;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_746;

import lanlator.macrodeluxe.Utils.MacroIO;
import lanlator.macrodeluxe.Utils.RecordedMacro;
import lanlator.macrodeluxe.Utils.TimeFormat;

public final class MacroManager {
    public enum State {IDLE, RECORDING, PLAYING, PAUSED}
    public enum EventType {MOUSE_MOVE, MOUSE_BUTTON, MOUSE_SCROLL, KEY, CHAR_TYPED, CHAT_MESSAGE, COMMAND, PLAYER_POS_LOOK, CUSTOM}

    /**
     * One recorded event. Which of the generic fields a..e, i1, i2, strIndex and scan are used
     * depends on type, as set by the on* hooks and read by dispatch. Strings live in the shared
     * pool and are referenced by strIndex.
     */
    public static final class Action {
        public EventType type;
        public int tick;     // master tick
        public int slot;     // sub-tick slot [0..SUBS_PER_TICK-1]
        public double a, b, c, d, e;
        public int i1, i2;
        public int strIndex;
        public int scan;
        public Action set(EventType t, int tick, int slot) {this.type = t; this.tick = tick; this.slot = slot; return this;}
    }

    private static final MacroManager INSTANCE = new MacroManager();

    public static MacroManager get() {
        return INSTANCE;
    }

    private MacroManager() {}

    /**
     * Each 50 ms tick is split into 64 slots, so SLOT_NS is 781,250 ns.
     */
    private static final int SUBS_PER_TICK = 64;
    private static final long TICK_NS = 50_000_000L;
    private static final long SLOT_NS = TICK_NS / SUBS_PER_TICK;

    public static int getSubsPerTick() {
        return SUBS_PER_TICK;
    }

    private State state = State.IDLE;
    /**
     * Held keys and button state captured by pause and re-applied by resume.
     */
    private final Set<class_3675.class_306> pausedDownKeys = new HashSet<>();
    private boolean pausedAttackDown = false;
    private boolean pausedUseDown = false;
    private long sessionStartNanos = 0L;
    private long playStartNanos = 0L;
    private int recTick = 0;

    /**
     * Takes recTick's value before it is incremented in tick. Events after the k-th tick call
     * therefore land in bucket k-1, and events before the first call also go to bucket 0.
     */
    private int currentRecTickIdx = 0;
    private long lastTickStartNs = 0L;
    /**
     * Nanoseconds between consecutive recording ticks, clamped to int and exported by snapshot.
     */
    private final List<Integer> recTickDtNsList = new ArrayList<>();

    private final List<String> stringPool = new ArrayList<>();

    // Storage
    private final List<Action> actions = new ArrayList<>();
    /**
     * Recording buckets are indexed by tick and grown by ensureRecBucket. playBuckets is a
     * per-playback copy, so playing never adds to these lists.
     */
    private final List<ActionBucket> recBuckets = new ArrayList<>();
    private ActionBucket[] playBuckets = new ActionBucket[0];
    private int durationTicks = 0;
    private int playTick = 0;

    // Playback controls
    private int loopLeft = 0;
    /**
     * loopLeft counts down the remaining runs, while loopCurrent and loopPlanned are only reported
     * through getters.
     */
    private volatile int loopCurrent = 0;
    private volatile int loopPlanned = 1;
    private volatile boolean loopInfinite = false;
    private volatile boolean blockMouseWhilePlaying = false;
    /**
     * Set by resume so that the next PLAYING tick presses attack again after resume released it.
     */
    private boolean pendingRepressAttack = false;
    private volatile long lastCommandNanos = 0L;

    public State getState() {return state;}
    public int getDurationTicks() {return durationTicks;}

    public long getElapsedMillis() {
        // Only RECORDING and PLAYING report time, and PAUSED gives 0. Pausing does not shift
        // playStartNanos, so time spent paused counts after resume.
        long ns = state == State.RECORDING ? System.nanoTime() - sessionStartNanos : state == State.PLAYING ? System.nanoTime() - playStartNanos : 0;
        return ns <= 0 ? 0 : ns / 1_000_000;
    }

    private boolean startingRecording = false;
    public boolean isStartingRecording() {
        return startingRecording;
    }

    public void startRecording() {
        // The flag stays true for the whole body, and finally clears it even on an early return.
        // PlaybackAdapters.mouseButton ignores calls while it is set.
        startingRecording = true;
        try {
            if (state == State.RECORDING) return;
            // Starting a recording discards any loaded or previously recorded macro.
            resetAll();
            state = State.RECORDING;
            PushNotifications.show("Macro Deluxe", "Started!");
            sessionStartNanos = System.nanoTime();
            recTick = 0;
            currentRecTickIdx = 0;
            // Seeding lastTickStartNs lets the first tick record a real interval and gives
            // currentSlot a baseline before any tick runs.
            lastTickStartNs = System.nanoTime();
            ensureRecBucket(0);
        } finally {
            startingRecording = false;
        }
    }

    public void startPlayback(int loops) {
        if (state == State.PLAYING) return;
        // Existing buckets are preferred, and the flat list is only bucketed when there are none.
        // Copies get fresh slot lists that hold the same Action objects.
        if (!recBuckets.isEmpty()) {
            playBuckets = new ActionBucket[recBuckets.size()];
            for (int i = 0; i < recBuckets.size(); i++) playBuckets[i] = recBuckets.get(i).copy();
        } else {
            int maxTick = -1;
            for (Action a : actions) {maxTick = Math.max(maxTick, a.tick);}
            // Example: actions at ticks 0 and 4 give 5 buckets, with ticks 1 to 3 empty. Actions
            // with negative ticks are dropped.
            int ticks = maxTick < 0 ? 0 : maxTick + 1;
            playBuckets = new ActionBucket[ticks];
            for (int i = 0; i < ticks; i++) playBuckets[i] = new ActionBucket();
            for (Action a : actions) {if (a.tick >= 0 && a.tick < ticks) playBuckets[a.tick].add(a);}
        }
        durationTicks = playBuckets.length;
        // Loops below 1 still run once. Integer.MAX_VALUE sets the endless flag, though loopLeft
        // still counts down from it. loopPlanned keeps the raw argument.
        loopLeft = Math.max(1, loops);
        loopInfinite = (loops == Integer.MAX_VALUE);
        loopPlanned = loops;
        loopCurrent = 1;
        playTick = 0;
        // Held inputs are cleared before switching state, so nothing from an earlier run carries
        // into this one.
        PlaybackAdapters.resetInputs();
        PlaybackAdapters.releaseAllActive();
        pausedDownKeys.clear(); pausedAttackDown = false; pausedUseDown = false;
        state = State.PLAYING;
        playStartNanos = System.nanoTime();
    }

    public void stop() {
        // state becomes IDLE before inputs are reset, so the mouseButton calls inside resetInputs
        // skip the PLAYING branch.
        State prev = state;
        state = State.IDLE;
        PushNotifications.show("Macro Deluxe", "Stopped!");
        PlaybackAdapters.resetState();
        PlaybackAdapters.resetInputs();
        PlaybackAdapters.releaseAllActive();
        sessionStartNanos = 0L;
        playStartNanos = 0L;
        loopCurrent = 0;

        // Only a recording with at least one action is saved, and its durationTicks supplies the
        // time stamp in the name. The data stays in memory, so it can be played straight away. A
        // save failure only shows a notification.
        if (prev == State.RECORDING && !actions.isEmpty()) {
            String stamp = TimeFormat.formatHMS(durationTicks);
            String name = "Macro " + TimeFormat.nextMacroSequenceNumber() + " " + stamp;
            try {MacroIO.saveCurrent(name);} catch (Exception e) {PushNotifications.show("Macro Deluxe", "Save failed!");}
        }
        clearCommandGrace();
    }

    public void tick() {
        class_310 mc = class_310.method_1551();
        // Nothing advances while field_1724 or field_1761 is null, so both recording ticks and
        // playback ticks are skipped in that time.
        if (mc == null || mc.field_1724 == null || mc.field_1761 == null) return;

        if (state == State.RECORDING) {
            long now = System.nanoTime();
            if (lastTickStartNs != 0L) {
                long dt = now - lastTickStartNs;
                // The long interval is clamped into [0, Integer.MAX_VALUE] before narrowing, so a
                // long gap cannot wrap to a negative int.
                recTickDtNsList.add((int) Math.max(0, Math.min(Integer.MAX_VALUE, dt)));
            }
            lastTickStartNs = now;
            currentRecTickIdx = recTick;
            recTick++;
            durationTicks = recTick;
            ensureRecBucket(currentRecTickIdx);
            return;
        }

        if (state == State.PLAYING) {
            // Completes the release-then-press that resume set up, one tick later.
            if (pendingRepressAttack) {
                PlaybackAdapters.mouseButton(0, true);
                pendingRepressAttack = false;
            }
            // Every playback tick re-asserts the attack and use bindings from the adapter flags,
            // keeping them held between recorded button events.
            if (PlaybackAdapters.attackDown){mc.field_1690.field_1886.method_23481(true);}
            else {
                mc.field_1690.field_1886.method_23481(false);
            }

            if (PlaybackAdapters.useDown) {mc.field_1690.field_1904.method_23481(true);}
            else {mc.field_1690.field_1904.method_23481(false);}

            // One bucket per call, with all 64 slots run in this same call. Sub-tick order is
            // kept, but sub-tick timing is not.
            if (playTick < durationTicks) {
                if (playTick < playBuckets.length) {
                    ActionBucket b = playBuckets[playTick];
                    if (b != null) b.playAllSlots();
                }
                playTick++;
            }
            // Example with durationTicks 3 and loops 2: three calls play buckets 0, 1 and 2, then
            // loopLeft drops to 1 and playTick resets. Three more calls bring loopLeft to 0 and
            // stop runs. With durationTicks 0, each call uses up one loop.
            if (playTick >= durationTicks) {
                if (--loopLeft > 0) {
                    playTick = 0;
                    loopCurrent++;
                } else stop();
            }
        }
    }

    /**
     * The slot is the time since the last tick start divided by SLOT_NS, clamped to [0, 63].
     * Example: 10 ms after the tick gives 12, and anything past 50 ms gives 63.
     */
    private int currentSlot() {
        long since = System.nanoTime() - lastTickStartNs;
        if (since < 0) since = 0;
        int slot = (int) (since / SLOT_NS);
        if (slot < 0) slot = 0;
        if (slot >= SUBS_PER_TICK) slot = SUBS_PER_TICK - 1;
        return slot;
    }

    private Action addAction(EventType type) {
        // Each action goes into both the flat list, which snapshot exports, and its tick's bucket,
        // which playback copies.
        Action a = new Action().set(type, currentRecTickIdx, currentSlot());
        actions.add(a);
        ensureRecBucket(currentRecTickIdx).add(a);
        return a;
    }
    public void onLookDelta(double ux, double uy) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.MOUSE_MOVE);
        a.a = ux; a.b = uy;
    }
    public void onMouseButton(int button, boolean down) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.MOUSE_BUTTON);
        a.i1 = button; a.i2 = down ? 1 : 0;
    }
    public void onScroll(double steps) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.MOUSE_SCROLL);
        // Fractional scroll is rounded to whole steps, so 0.4 records as 0 and plays back as
        // nothing.
        a.i1 = (int) Math.round(steps);
    }
    public void onKey(int keyCode, int scanCode, boolean down) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.KEY);
        a.i1 = keyCode; a.scan = scanCode; a.i2 = down ? 1 : 0;
    }
    public void onCharTyped(int cp) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.CHAR_TYPED);
        a.i1 = cp;
    }
    public void onChatMessage(String text) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.CHAT_MESSAGE);
        a.strIndex = poolString(text);
    }

    public static void command(String noSlash) {
        // lastCommandNanos is stamped before sending, so commandRecently reports true within its
        // grace window. A leading slash is stripped, so "/home" is sent as "home".
        class_746 p = mc().field_1724;
        if (p == null || noSlash == null || noSlash.isEmpty()) return;
        MacroManager.get().markCommandDispatched();
        p.field_3944.method_45730(noSlash.startsWith("/") ? noSlash.substring(1) : noSlash);
    }

    private static class_310 mc() {
        return class_310.method_1551();
    }

    public Snapshot snapshot() {
        // tickDt is null rather than empty when no intervals were recorded, and moves is always
        // empty. The lists are new copies that share the Action objects.
        int[] tickDt = recTickDtNsList.isEmpty() ? null : recTickDtNsList.stream().mapToInt(Integer::intValue).toArray();
        return new Snapshot(new ArrayList<>(actions), new ArrayList<>(stringPool), Collections.emptyList(), durationTicks, tickDt);
    }

    public void load(RecordedMacro rec) {
        // Loading always clears the current macro first, and a null record leaves it empty.
        resetAll(); if (rec == null) return;
        if (!rec.stringPool.isEmpty()) stringPool.addAll(rec.stringPool);

        // Slots are rescaled when the record used another sub-tick resolution. Example: srcSubs 20
        // and slot 10 give floor(10 * 64 / 20) = 32, and results are clamped to [0, 63].
        int srcSubs = rec.subsPerTick > 0 ? rec.subsPerTick : SUBS_PER_TICK;

        if (!rec.actions.isEmpty()) {
            for (RecordedMacro.Act a : rec.actions) {
                Action x = new Action();
                // Type names must match an EventType constant exactly, as valueOf requires.
                x.type = EventType.valueOf(a.type);
                x.tick = a.t;
                x.slot = a.s;
                if (srcSubs != SUBS_PER_TICK) {
                    x.slot = (int) Math.floor(x.slot * (double) SUBS_PER_TICK / srcSubs);
                    if (x.slot < 0) x.slot = 0;
                    if (x.slot >= SUBS_PER_TICK) x.slot = SUBS_PER_TICK - 1;
                }
                x.a = a.a; x.b = a.b; x.c = a.c; x.d = a.d; x.e = a.e;
                x.i1 = a.i1; x.i2 = a.i2; x.strIndex = a.poolIndex; x.scan = a.scan;
                actions.add(x);
            }
        }
        int maxTick = -1;
        for (Action x : actions) {
            maxTick = Math.max(maxTick, x.tick);
        }
        // A stored positive duration wins, and otherwise it is one past the last action tick.
        // Buckets are created for every tick up to it, so empty ticks still take time during
        // playback.
        durationTicks = (rec.durationTicks > 0 ? rec.durationTicks : maxTick + 1);
        for (int t = 0; t < durationTicks; t++) {
            ensureRecBucket(t);
        }
        for (Action x : actions) {
            ensureRecBucket(x.tick).add(x);
        }
    }

    private void resetAll() {
        state = State.IDLE;
        actions.clear();
        recBuckets.clear();
        playBuckets = new ActionBucket[0];
        stringPool.clear();
        durationTicks = 0;
        recTick = 0;
        currentRecTickIdx = 0;
        lastTickStartNs = 0;
        recTickDtNsList.clear();
        playTick = 0;
        sessionStartNanos = 0;
        playStartNanos = 0;
    }

    private int poolString(String t) {
        // Identical strings share one pool index through a linear search, so sending the same chat
        // text twice stores it once.
        int idx = stringPool.indexOf(t);
        if (idx >= 0) return idx;
        stringPool.add(t); return stringPool.size() - 1;
    }

    /**
     * Static helpers that push replayed events into the client and track what they hold down.
     * pause captures downKeys, attackDown and useDown, and resetInputs releases them.
     */
    private static class PlaybackAdapters {
        private static final Set<class_3675.class_306> downKeys = new HashSet<>();
        private static boolean attackDown = false, useDown = false;

        private static class_310 mc() {return class_310.method_1551();}

        public static void mouseButton(int b, boolean down) {
            class_310 mc = mc();
            if (mc.field_1724 == null || mc.field_1761 == null) return;

            if (MacroManager.get().isStartingRecording()) return;

            // Only buttons 0 and 1 have any effect. Outside playback a button is applied only when
            // method_1569 and field_1729.method_1613 both return true.
            boolean playing = (MacroManager.get().getState() == State.PLAYING);
            if (playing) {
                switch (b) {
                    case 0: // left
                        mc.field_1690.field_1886.method_23481(down);
                        attackDown = down;
                        if (mc.field_1761 != null) {
                            if (down) {if (mc.field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) mc.field_1761.method_2910(hit.method_17777(), hit.method_17780());
                                mc.field_1690.field_1886.method_23481(true);}
                            else {mc.field_1690.field_1886.method_23481(false);}
                        }
                        break;
                    case 1: // right
                        mc.field_1690.field_1904.method_23481(down);
                        useDown = down;
                        if (mc.field_1761 != null) {
                            mc.field_1690.field_1904.method_23481(down);
                        }
                        break;
                }
            } else if (mc.method_1569() && mc.field_1729.method_1613()) {
                switch (b) {
                    case 0:
                        mc.field_1690.field_1886.method_23481(down);
                        attackDown = down;
                        break;
                    case 1:
                        mc.field_1690.field_1904.method_23481(down);
                        useDown = down;
                        break;
                }
            }
        }

        public static void resetInputs() {
            class_310 mc = mc();
            if (mc.field_1690 == null) return;
            mc.field_1690.field_1894.method_23481(false);
            mc.field_1690.field_1881.method_23481(false);
            mc.field_1690.field_1913.method_23481(false);
            mc.field_1690.field_1849.method_23481(false);
            mc.field_1690.field_1903.method_23481(false);
            mc.field_1690.field_1832.method_23481(false);
            mc.field_1690.field_1867.method_23481(false);
            mouseButton(0, false);
            mouseButton(1, false);
            // Keys are released from a copy of downKeys before the set is cleared.
            for (class_3675.class_306 k : new ArrayList<>(downKeys)) class_304.method_1416(k, false);
            downKeys.clear();
        }

        public static void releaseAllActive() {
            // Only forgets tracked state without touching bindings, so callers run resetInputs
            // first to release them.
            downKeys.clear();
            attackDown = useDown = false;
        }

        public static void mouseMove(double ux, double uy) {
            class_310 mc = mc();
            if (mc.method_1560() == null) return;
            mc.method_1560().method_5872(ux, uy);
        }

        public static void scrollSteps(int steps) {
            class_310 mc = mc();
            if (mc.field_1724 == null || steps == 0) return;
            // Calls method_7373 once per step with the sign as the argument, so -3 means three
            // calls with -1.
            int dir = Integer.signum(steps);
            for (int i = 0; i < Math.abs(steps); i++) {
                mc.field_1724.method_31548().method_7373(dir);
            }
        }

        public static void key(int keyCode, int scan, boolean down) {
            class_3675.class_306 k = class_3675.method_15985(keyCode, scan);
            class_304.method_1416(k, down);
            // Tracking pressed keys lets resetInputs release them and pause capture them later.
            if (down) {downKeys.add(k);}
            else {downKeys.remove(k);}
        }

        public static void chat(String s) {
            class_746 p = mc().field_1724;
            if (p == null || s == null || s.isEmpty()) return;
            p.field_3944.method_45729(s);
        }

        public static void command(String noSlash) {
            class_746 p = mc().field_1724;
            if (p == null || noSlash == null || noSlash.isEmpty()) return;
            p.field_3944.method_45730(noSlash.startsWith("/") ? noSlash.substring(1) : noSlash);
        }

        public static void resetState() {
            attackDown = false;
            useDown = false;
        }
    }

    public record Snapshot(List<Action> actions, List<String> pool, List<?> moves, int durationTicks, int[] tickDtNs) {}

    private final class ActionBucket {
        /**
         * Each slot gets a lazily created list, and actions within a slot keep their insertion
         * order.
         */
        private final ArrayList<Action>[] slots = new ArrayList[SUBS_PER_TICK];
        void add(Action a) {
            // Out-of-range slots are clamped to the first or last slot rather than rejected.
            int s = Math.max(0, Math.min(SUBS_PER_TICK - 1, a.slot));
            if (slots[s] == null) slots[s] = new ArrayList<>();
            slots[s].add(a);
        }
        void playAllSlots() {
            for (int s = 0; s < SUBS_PER_TICK; s++) {
                List<Action> list = slots[s];
                if (list == null || list.isEmpty()) continue;
                for (Action a : list) dispatch(a);
            }
        }
        ActionBucket copy() {
            ActionBucket b = new ActionBucket();
            for (int s = 0; s < SUBS_PER_TICK; s++) {
                if (slots[s] != null) b.slots[s] = new ArrayList<>(slots[s]);
            }
            return b;
        }
    }

    private void dispatch(Action a) {
        switch (a.type) {
            case MOUSE_MOVE -> PlaybackAdapters.mouseMove(a.a, a.b);
            case MOUSE_BUTTON -> PlaybackAdapters.mouseButton(a.i1, a.i2 != 0);
            case MOUSE_SCROLL -> PlaybackAdapters.scrollSteps(a.i1);
            case KEY -> PlaybackAdapters.key(a.i1, a.scan, a.i2 != 0);
            case CHAT_MESSAGE -> PlaybackAdapters.chat(getPooled(a.strIndex));
            case COMMAND -> MacroManager.command(getPooled(a.strIndex));
            case PLAYER_POS_LOOK -> {
                class_310 mc = class_310.method_1551();
                if (mc != null && mc.field_1724 != null) {
                    // Recorded values are rounded. Yaw gets at most one 360 shift, and pitch is
                    // clamped to [-90, 90], the same bounds the apply-view key records.
                    int yaw = (int) Math.round(a.a);
                    int pitch = (int) Math.round(a.b);
                    if (yaw >= 180) yaw -= 360;
                    if (yaw < -180) yaw += 360;
                    if (pitch > 90) pitch = 90;
                    if (pitch < -90) pitch = -90;
                    mc.field_1724.method_36456(yaw);
                    mc.field_1724.method_5847(yaw);
                    mc.field_1724.method_36457(pitch);
                }
            }
        }
    }

    /**
     * A bad index gives an empty string, which chat and command then skip.
     */
    private String getPooled(int idx) {return idx >= 0 && idx < stringPool.size() ? stringPool.get(idx) : "";}

    private ActionBucket ensureRecBucket(int tick) {
        while (recBuckets.size() <= tick) recBuckets.add(new ActionBucket());
        return recBuckets.get(tick);
    }

    public static void setBlockMouseWhilePlaying(boolean v) {MacroManager.get().blockMouseWhilePlaying = v;}
    public static boolean isBlockMouseWhilePlaying() {return MacroManager.get().blockMouseWhilePlaying;}
    public static boolean shouldBlockUserMouseLook(class_310 mc) {
        // True only while playing, with the option on and field_1755 null.
        return mc != null && MacroManager.get().getState() == State.PLAYING
                && isBlockMouseWhilePlaying() && mc.field_1755 == null;
    }

    public int getCurrentLoopCount() {return loopCurrent;}
    public int getPlannedLoops() {return loopPlanned;}
    public boolean isLoopingInfinitely() {return loopInfinite;}

    public void markCommandDispatched() {
        lastCommandNanos = System.nanoTime();
    }

    /**
     * True only within graceMs of the last dispatch. With graceMs 250, a command 100 ms ago gives
     * true and one 300 ms ago gives false. Zero or negative grace, or no command since the last
     * stop, gives false.
     */
    public boolean commandRecently(int graceMs) {
        if (graceMs <= 0) return false;
        long t = lastCommandNanos;
        if (t == 0L) return false;
        long dt = System.nanoTime() - t;
        return dt >= 0L && dt < graceMs * 1_000_000L;
    }

    private void clearCommandGrace() {lastCommandNanos = 0L;}

    public void pause() {
        // Held state is the union of the adapter flags and what method_1434 reports now. Any
        // throwable there leaves the live part false.
        if (state != State.PLAYING) return;
        class_310 mc = class_310.method_1551();
        boolean attackPressedNow = false, usePressedNow = false;
        if (mc != null && mc.field_1690 != null) {
            try {attackPressedNow = mc.field_1690.field_1886.method_1434();
                usePressedNow = mc.field_1690.field_1904.method_1434();
            } catch (Throwable ignored) {}
        }
        pausedAttackDown = PlaybackAdapters.attackDown || attackPressedNow;
        pausedUseDown = PlaybackAdapters.useDown || usePressedNow;
        pausedDownKeys.clear();
        pausedDownKeys.addAll(PlaybackAdapters.downKeys);
        // PAUSED is set before inputs are released, so tick stops replaying while the inputs are
        // free.
        state = State.PAUSED;

        PlaybackAdapters.resetInputs();   // releases WASD etc.
        PlaybackAdapters.releaseAllActive();
    }

    public void resume() {
        if (state != State.PAUSED) return;
        state = State.PLAYING;

        // Anything pressed during the pause is cleared before the captured state is re-applied.
        PlaybackAdapters.resetInputs();

        PlaybackAdapters.releaseAllActive();

        if (pausedAttackDown){
            PlaybackAdapters.mouseButton(0, false);
            pendingRepressAttack = true;
        }
        if (pausedUseDown) {PlaybackAdapters.mouseButton(1, true);}

        // Captured keys are pressed again and re-tracked, so a later pause or stop releases them.
        for (class_3675.class_306 k : pausedDownKeys) {
            class_304.method_1416(k, true);
            PlaybackAdapters.downKeys.add(k);
        }
    }

    public void onCommand(String textNoSlash) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.COMMAND);
        a.strIndex = poolString(textNoSlash);
    }

    public void onApplyView(int yaw, int pitch) {
        if (state != State.RECORDING) return;
        Action a = addAction(EventType.PLAYER_POS_LOOK);
        a.a = yaw;
        a.b = pitch;
    }

    /**
     * Kept only for callers, since load and resetAll leave it unchanged.
     */
    private String loadedMacroId = null;

    public String getLoadedMacroId() {
        return loadedMacroId;
    }

    public void setLoadedMacroId(String id) {
        this.loadedMacroId = id;
    }

}
