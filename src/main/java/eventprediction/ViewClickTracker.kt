package eventprediction

/** Watches the clicks of one activity's views. */
class ViewClickTracker(val activityName: String)
