/*
 * Tests reading and creating module infos. An admin post with description, order, free flag and
 * position is read back by module name. A name selects one info and no name selects all. Unknown
 * names answer 400 both on read and on create.
 */
package com.example.javaacademy;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.javaacademy.entity.module.Module;
import com.example.javaacademy.repository.ModuleInfoRepository;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ModuleInfoTest extends ApiTest {
    @Autowired
    private ModuleInfoRepository moduleInfoRepository;

    @Test
    void adminCreatesModuleInfoWithFreeFlagAndPosition() throws Exception {
        // Removes the seeded info for Module.HTTP before the admin posts one for name htpp.
        moduleInfoRepository.delete(moduleInfoRepository.findByModule(Module.HTTP).orElseThrow());

        mockMvc.perform(as(admin(), post("/api/v1/moduleInfo"))
                        .content(json("name", "htpp", "description", "Протокол", "order", 17, "isFree", true,
                                "position", Map.of("top", 600, "left", 10, "width", 90))))
                .andExpect(status().isOk());

        // russianName is not sent in the request, so the server fills it in.
        mockMvc.perform(get("/api/v1/moduleInfo?moduleName=htpp"))
                .andExpect(jsonPath("$[0].russianName").value("Протокол http"))
                .andExpect(jsonPath("$[0].description").value("Протокол"))
                .andExpect(jsonPath("$[0].order").value(17))
                .andExpect(jsonPath("$[0].isFree").value(true))
                .andExpect(jsonPath("$[0].position.left").value(10));
    }

    @Test
    void readsOneOrAllAndUnknownNameAnswers400() throws Exception {
        // The moduleName parameter narrows the list to one entry, and the seeded structures info
        // is not free.
        mockMvc.perform(get("/api/v1/moduleInfo?moduleName=structures"))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].isFree").value(false))
                .andExpect(jsonPath("$[0].position.width").value(183));
        // Without the parameter, all 16 seeded infos are returned.
        mockMvc.perform(get("/api/v1/moduleInfo")).andExpect(jsonPath("$.length()").value(16));
        // An unknown name answers 400 with the text ModuleInfoUtils.getModuleException builds.
        mockMvc.perform(get("/api/v1/moduleInfo?moduleName=kotlin"))
                .andExpect(status().isBadRequest())
                .andExpect(content().string("Модуля kotlin не существует"));
        // Creating info for an unknown module name answers 400 as well.
        mockMvc.perform(as(admin(), post("/api/v1/moduleInfo")).content(json("name", "kotlin")))
                .andExpect(status().isBadRequest());
    }
}
