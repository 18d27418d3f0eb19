/*
 * Keeps named SmoothedValue entries so callers can read each one by key, move its target, and step
 * them all together with logicTick. Unknown keys read as 0, and hasPendingAnimations is true while
 * any entry is unfinished.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.p4a80fbca;

import java.util.HashMap;

public class AnimatedValues {
    private HashMap<String, SmoothedValue> values;

    public AnimatedValues() {
        this.values = new HashMap();
    }

    public float get(String key) {
        return this.values.containsKey(key) ? this.values.get(key).getCurrent() : 0.0f;
    }

    public HashMap<String, SmoothedValue> getFullState() {
        return this.values;
    }

    public boolean hasPendingAnimations() {
        for (SmoothedValue val : this.values.values()) {
            if (!val.isFinished()) {
                return true;
            }
        }
        return false;
    }

    public void logicTick() {
        for (SmoothedValue val : this.values.values()) {
            val.logicTick();
        }
    }

    /**
     * An existing key keeps its entry unchanged; current and target are used only when the key is
     * new.
     */
    public void put(String key, float current, float target) {
        SmoothedValue val = this.values.containsKey(key) ? this.values.get(key) : new SmoothedValue(current, target);
        this.values.put(key, val);
    }

    public void update(String key, float delta) {
        if (this.values.containsKey(key)) {
            SmoothedValue val = this.values.get(key);
            val.setTarget(val.getTarget() + delta);
            return;
        }
        // A new key with delta 5 starts at current 0 with target 5.
        put(key, 0.0f, delta);
    }
}
