/*
 * ModuleInfo documents keyed by BigInteger; findByModule returns the one whose module field equals
 * the argument, or empty.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.module.Module;
import com.example.javaacademy.entity.module.ModuleInfo;

import java.math.BigInteger;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ModuleInfoRepository extends MongoRepository<ModuleInfo, BigInteger> {
    Optional<ModuleInfo> findByModule(Module module);
}
