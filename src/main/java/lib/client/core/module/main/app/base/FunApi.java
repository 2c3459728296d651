package lib.client.core.module.main.app.base;

/**
 * What one fun offers the others, found through find.
 */
public interface FunApi {
}
