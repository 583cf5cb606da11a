/*
 * Checks that an arrow posted without a token is stored and listed after the seeded one. It also
 * checks that the call log has a line for each controller method called.
 */
package com.example.javaacademy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;

@ExtendWith(OutputCaptureExtension.class)
class ArrowTest extends ApiTest {

    @Test
    void storedArrowIsListedAndEachCallIsLogged(CapturedOutput output) throws Exception {
        // No Authorization header is sent, so saving an arrow needs no sign-in.
        mockMvc.perform(post("/api/v1/arrow").contentType(MediaType.APPLICATION_JSON)
                        .content(json("direction", "LEFT", "coords", List.of(Map.of("x", 1, "y", 2)))))
                .andExpect(status().isOk());

        // Index 0 holds the seeded arrow, so the new one sits at index 1 and the length is 2.
        mockMvc.perform(get("/api/v1/arrow"))
                .andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[1].direction").value("LEFT"))
                .andExpect(jsonPath("$[1].coords[0].y").value(2));
        // The log output captured by OutputCaptureExtension must name the controller and both
        // methods.
        assertThat(output).contains("calling com.example.javaacademy.controller.ArrowController")
                .contains("method saveArrow").contains("method getArrows");
    }
}
