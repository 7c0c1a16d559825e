// Stand-in for Mobile Vision's MultiProcessor (com.google.android.gms.vision): one tracker per detected
// item id, made by the factory when the item first shows; updated while seen, told when missing; done
// after 3 frames without it, or on release.
package com.google.android.gms.vision;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * The gap limit is fixed at 3 frames, where the Mobile Vision builder lets setMaxGapFrames change
 * it.
 */
public class MultiProcessor<T> implements Detector.Processor<T> {
    private static final int MAX_GAP_FRAMES = 3;

    private final Factory<T> factory;
    private final SparseArray<Tracker<T>> trackers = new SparseArray<>();
    private final SparseIntArray missingFrames = new SparseIntArray();

    MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracker<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.create(item);
                trackers.put(id, tracker);
                tracker.onNewItem(id, item);
            }
            missingFrames.delete(id);
            tracker.onUpdate(detections, item);
        }
        for (int i = trackers.size() - 1; i >= 0; i--) {
            int id = trackers.keyAt(i);
            if (items.get(id) == null) {
                int gap = missingFrames.get(id) + 1;
                missingFrames.put(id, gap);
                trackers.valueAt(i).onMissing(detections);
                if (gap > MAX_GAP_FRAMES) {
                    trackers.valueAt(i).onDone();
                    trackers.removeAt(i);
                    missingFrames.delete(id);
                }
            }
        }
    }

    @Override
    public synchronized void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
        missingFrames.clear();
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}
