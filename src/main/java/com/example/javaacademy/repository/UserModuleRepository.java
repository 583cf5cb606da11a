/*
 * A user's module links: all of them, the first for one module, or those filtered by the isOpen
 * flag.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.module.UserModule;
import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface UserModuleRepository extends MongoRepository<UserModule, BigInteger> {
    List<UserModule> findAllByUser(User user);

    /**
     * If a user has several links to the same module, only the first match is returned.
     */
    Optional<UserModule> findFirstByUserAndModule(User user, ModuleInfo module);

    List<UserModule> findAllByUserAndIsOpen(User user, Boolean isOpen);
}
