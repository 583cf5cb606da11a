/*
 * Videos by module, or the first one with a given name, so the lookup still returns a video if
 * names repeat.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.module.ModuleInfo;
import com.example.javaacademy.entity.video.Video;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface VideoRepository extends MongoRepository<Video, BigInteger> {
    List<Video> findAllByModuleInfo(ModuleInfo moduleInfo);

    Optional<Video> findFirstByName(String name);
}
