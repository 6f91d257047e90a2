package com.base.router.facade.template;

/**
 * Implemented by the generated {@code <Class>$$Router$$Autowired} classes.
 */
public interface ISyringe {
    void inject(Object target);
}
