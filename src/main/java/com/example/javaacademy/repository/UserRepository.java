/*
 * Spring Data MongoDB repository for User documents keyed by BigInteger, with lookups and
 * existence checks by username or email derived from the method names.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends MongoRepository<User, BigInteger> {

    Optional<User> findByUsername(String username);

    Boolean existsByUsername(String username);

    Boolean existsByEmail(String email);

    Optional<User> findByEmail(String email);
}
