/*
 * Spring Data MongoDB repository giving CRUD access to Arrow documents keyed by BigInteger ids.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.module_arrows.Arrow;

import java.math.BigInteger;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ArrowRepository extends MongoRepository<Arrow, BigInteger> {
}
