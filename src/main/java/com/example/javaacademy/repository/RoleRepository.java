/*
 * Role documents looked up by enum name; an absent role gives an empty Optional, which createUser
 * turns into IllegalStateException.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.user.AppUserRoles;
import com.example.javaacademy.entity.user.Role;

import java.math.BigInteger;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface RoleRepository extends MongoRepository<Role, BigInteger> {
    Optional<Role> findByName(AppUserRoles name);
}
