/*
 * Resolves a module name to a Module constant by a linear search over Module.values(). It also
 * builds the not-found exception, whose message the API sends back with status 400.
 */
package com.example.javaacademy.util;

import com.example.javaacademy.entity.module.Module;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;

import java.util.Arrays;

public final class ModuleInfoUtils {
    private ModuleInfoUtils() {
    }

    /**
     * Matches the module's own name ("core", "generics", ...), not the enum constant's.
     */
    public static Module getModuleByName(String name) throws ModuleNotExistsException {
        // The comparison is exact and case-sensitive, so "Core" does not match "core".
        return Arrays.stream(Module.values())
                .filter(module -> module.getName().equals(name))
                .findFirst()
                .orElseThrow(() -> getModuleException(name));
    }

    /**
     * Returns the exception rather than throwing it, so it can serve as an orElseThrow supplier.
     */
    public static ModuleNotExistsException getModuleException(String name) {
        return new ModuleNotExistsException("Модуля " + name + " не существует");
    }
}
