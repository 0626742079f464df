/*
 * Holds a single scope constant, GLOBAL_TRACKER.
 */
package eu.norveto.lollipopfileexplorer;

/**
 * The scopes App keeps one tracker for.
 */
enum TrackerScope {
	GLOBAL_TRACKER
}
