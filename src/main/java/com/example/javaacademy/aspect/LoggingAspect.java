/*
 * Before any public method under the controller package or its subpackages runs, this aspect logs
 * the target object, the method name and the arguments at debug level. It masks arguments bound
 * from request headers in a copy of the argument array. The controller still receives the original
 * values.
 */
package com.example.javaacademy.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestHeader;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@Aspect
@Component
public class LoggingAspect {
    private static final Logger log = LoggerFactory.getLogger(LoggingAspect.class);

    /**
     * Matches the execution of every public method of any type under the controller package,
     * subpackages included. The empty body only gives the pointcut a name for the advice below.
     */
    @Pointcut("execution(public * com.example.javaacademy.controller..*(..))")
    public void endpoints() {
    }

    @Before("endpoints()")
    public void logMethodCall(JoinPoint joinPoint) {
        // Header arguments hold the bearer token, so they are masked.
        Object[] args = joinPoint.getArgs().clone();
        // The cast holds because the pointcut matches only method executions. Parameter
        // annotations are indexed by parameter position, so row i lines up with args[i].
        Annotation[][] parameterAnnotations = ((MethodSignature) joinPoint.getSignature()).getMethod().getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            // Example: for createComment(commentDtoRq, token), index 1 carries @RequestHeader and
            // is logged as ***, while the DTO at index 0 is logged as it stands.
            if (Arrays.stream(parameterAnnotations[i]).anyMatch(RequestHeader.class::isInstance)) {
                args[i] = "***";
            }
        }
        log.debug("calling {} method {}, args: {}",
                joinPoint.getTarget(),
                joinPoint.getSignature().getName(),
                args);
    }
}
