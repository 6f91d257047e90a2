package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/**
 * Looked up by the generated Autowired classes. No module registers one, so the lookup gives null.
 */
public interface SerializationService extends IProvider {
}
