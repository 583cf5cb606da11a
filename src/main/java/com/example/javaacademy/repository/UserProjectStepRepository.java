package com.example.javaacademy.repository;

import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.project.ProjectInfoStep;
import com.example.javaacademy.entity.project.UserProjectStep;
import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * The user, module and step are embedded copies, so they are matched by the user's and module's ids
 * and the step's number: a whole embedded document would stop matching once any field changed.
 */
public interface UserProjectStepRepository extends MongoRepository<UserProjectStep, BigInteger> {
    default List<UserProjectStep> findAllByUser(User user) {
        return findAllByUserId(user.getId());
    }

    /**
     * Returns only the first match. Duplicates for the same user, module and step are not rejected
     * here.
     */
    default Optional<UserProjectStep> findFirstByUserAndModuleInfoAndProjectInfoStep(User user, ModuleInfo moduleInfo, ProjectInfoStep projectInfoStep) {
        return findFirstByUserIdAndModuleInfoIdAndProjectInfoStepStep(user.getId(), moduleInfo.getId(),
                projectInfoStep.getStep());
    }

    default List<UserProjectStep> findAllByUserAndModuleInfo(User user, ModuleInfo moduleInfo) {
        return findAllByUserIdAndModuleInfoId(user.getId(), moduleInfo.getId());
    }

    List<UserProjectStep> findAllByUserId(BigInteger userId);

    Optional<UserProjectStep> findFirstByUserIdAndModuleInfoIdAndProjectInfoStepStep(BigInteger userId, BigInteger moduleInfoId, Integer step);

    List<UserProjectStep> findAllByUserIdAndModuleInfoId(BigInteger userId, BigInteger moduleInfoId);
}
