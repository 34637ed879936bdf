package data;

/** The live screen's data access (held in a field that its accessors hand out; nothing is called on it). */
public class DataManager {
}
