/*
 * Adds the RequestInterceptor bean to Spring MVC's interceptor chain for the path pattern given
 * below.
 */
package com.taldevia.applicationbackend.configuration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class RequestInterceptorConfig implements WebMvcConfigurer {
    /**
     * The configuration cannot start without a RequestInterceptor bean to inject.
     */
    @Autowired
    private RequestInterceptor requestInterceptor;

    @Override
    public void addInterceptors(final InterceptorRegistry registry) {
        registry.addInterceptor(requestInterceptor)
            .addPathPatterns("/**/**/");
    }
}
