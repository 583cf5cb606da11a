package com.example.javaacademy.repository;

import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.project.ProjectInfoStep;
import com.example.javaacademy.entity.project.UserProjectStep;
import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface UserProjectStepRepository extends MongoRepository<UserProjectStep, BigInteger> {
    List<UserProjectStep> findAllByUser(User user);

    /**
     * Returns only the first match. Duplicates for the same user, module and step are not rejected
     * here.
     */
    Optional<UserProjectStep> findFirstByUserAndModuleInfoAndProjectInfoStep(User user, ModuleInfo moduleInfo, ProjectInfoStep projectInfoStep);

    List<UserProjectStep> findAllByUserAndModuleInfo(User user, ModuleInfo moduleInfo);
}
