/*
 * A float eases toward a target: each logicTick closes a fixed fraction of the remaining gap, and
 * isFinished reports when that gap drops below THRESHOLD.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca;

public class SmoothedValue {

    private static final float DEFAULT_FACTOR = 0.25f;
    /**
     * Needed because, with a factor between zero and one, the current value approaches the target
     * but never lands on it exactly.
     */
    private static final float THRESHOLD = 0.01f;

    private float current;
    private float target;
    private float factor;

    public SmoothedValue(float current, float target) {
        this(current, target, DEFAULT_FACTOR);
    }

    public SmoothedValue(float current, float target, float factor) {
        this.current = current;
        this.target = target;
        this.factor = factor;
    }

    public float getCurrent() {
        return current;
    }

    public float getTarget() {
        return this.target;
    }

    boolean isFinished() {
        return Math.abs(target - current) < THRESHOLD;
    }

    // Moves the current value a fraction of the remaining distance towards the target.
    protected void logicTick() {
        // With the default factor 0.25, current 0 and target 1, the first tick gives 0.25 and the
        // second gives 0.4375.
        this.current += (this.target - this.current) * this.factor;
    }

    protected void setCurrent(float value) {
        this.current = value;
    }

    protected void setTarget(float value) {
        // Current is left unchanged, so later ticks ease toward the new target from wherever the
        // value is now.
        this.target = value;
    }

}
