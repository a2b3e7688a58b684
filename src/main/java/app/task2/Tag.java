package app.task2;

/**
 * Declares no methods; implementing it adds only a type.
 */
public interface Tag {
}
