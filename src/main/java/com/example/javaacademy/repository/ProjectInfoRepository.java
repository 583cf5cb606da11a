/*
 * ProjectInfo documents; findFirstByModuleInfo gives the first project linked to a module, or
 * empty if there is none, even when several exist.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.project.ProjectInfo;

import java.math.BigInteger;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ProjectInfoRepository extends MongoRepository<ProjectInfo, BigInteger> {
    Optional<ProjectInfo> findFirstByModuleInfo(ModuleInfo moduleInfo);
}
